package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.telecom.Call;
import android.telephony.SubscriptionManager;
import java.util.Collections;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.graphics.drawable.Icon;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telecom.ParcelableCall;
import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IInCallService;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for the system's telecom service (the host, not rebuilt): binds an InCallService as
 * telecom does, hands it calls as ParcelableCalls and records what the app asks of telecom
 * (answer, reject, hold, DTMF, audio route...) in {@link #requests}.
 */
public class Telecom {
    /** The phone account telecom puts every call on: the tests' one SIM (call-log PHONE_ACCOUNT_ID "1"). */
    public static final PhoneAccountHandle SIM = new PhoneAccountHandle(new ComponentName("com.ralvanix.infotech.iDialer", "sim"), "1");
    public final List<String> requests = new ArrayList<>();
    public final InCallService service;
    private final IInCallService binder;
    private int nextId;
    private final List<String> ids = new ArrayList<>();

    public <T extends InCallService> Telecom(Class<T> serviceClass) throws Exception {
        ServiceController<T> controller = Robolectric.buildService(serviceClass, new Intent(InCallService.SERVICE_INTERFACE)).create();
        service = controller.get();
        IBinder b = service.onBind(new Intent(InCallService.SERVICE_INTERFACE));
        binder = IInCallService.Stub.asInterface(b);
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[] {IInCallAdapter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) return null;
                    StringBuilder sb = new StringBuilder(method.getName());
                    if (args != null) for (Object a : args) sb.append(' ').append(a);
                    requests.add(sb.toString());
                    return null;
                });
        binder.setInCallAdapter(adapter);
        // telecom reports the audio state as soon as it binds: the earpiece, speaker available
        binder.onCallAudioStateChanged(new CallAudioState(false, CallAudioState.ROUTE_EARPIECE,
                CallAudioState.ROUTE_EARPIECE | CallAudioState.ROUTE_SPEAKER));
        ShadowLooper.idleMainLooper();
    }

    /** The device's one SIM, as telephony registers it: telecom's phone account and the subscription. */
    public static void installSim(Context context) {
        TelecomManager telecom = context.getSystemService(TelecomManager.class);
        telecom.registerPhoneAccount(PhoneAccount.builder(SIM, "SIM 1").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER)
                .setIsEnabled(true).setIcon(Icon.createWithResource("android", android.R.drawable.sym_action_call)).build());
        shadowOf(telecom).setDefaultOutgoingPhoneAccount(PhoneAccount.SCHEME_TEL, SIM);
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Collections.singletonList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setDisplayName("SIM 1").setIconTint(Color.BLUE).buildSubscriptionInfo()));
    }

    /** A new call from or to number in the given Call.STATE_*; returns its telecom id. */
    public String addCall(String number, int state) throws Exception {
        String id = "call" + (++nextId);
        ids.add(id);
        binder.addCall(build(id, number, state));
        ShadowLooper.idleMainLooper();
        return id;
    }

    /** Telecom's update of a call's state, as after an answer, a hold or a hang-up. */
    public void setState(String id, String number, int state) throws Exception {
        if (state == Call.STATE_DISCONNECTED) ids.remove(id);
        binder.updateCall(build(id, number, state));
        ShadowLooper.idleMainLooper();
    }

    public Call call(String id) {
        for (Call c : service.getCalls()) if (id.equals(c.getDetails().getTelecomCallId())) return c;
        return null;
    }

    /** The other calls: a network lets any two calls be conferenced. */
    private List<String> others(String id) {
        List<String> list = new ArrayList<>(ids);
        list.remove(id);
        return list;
    }

    private ParcelableCall build(String id, String number, int state) {
        return new ParcelableCall.ParcelableCallBuilder().setId(id).setState(state)
                .setHandle(number == null ? null : Uri.fromParts("tel", number, null)).setAccountHandle(SIM).setChildCallIds(new ArrayList<>())
                .setConferenceableCallIds(others(id)).setCapabilities(Call.Details.CAPABILITY_HOLD
                        | Call.Details.CAPABILITY_MUTE | Call.Details.CAPABILITY_SUPPORT_HOLD)
                .setCallDirection(state == Call.STATE_RINGING ? Call.Details.DIRECTION_INCOMING : Call.Details.DIRECTION_OUTGOING)
                .setCreationTimeMillis(System.currentTimeMillis()).setConnectTimeMillis(System.currentTimeMillis())
                .createParcelableCall();
    }
}
