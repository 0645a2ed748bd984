/*
 * Checks how the in-call service handles the calls telecom feeds it after binding it. The tests
 * look at which of the notification or the call screen a ringing call gets, whether state changes
 * reach the app's event bus, and when the post-call screen follows a disconnect. On binding, the
 * application keeps a reference to the service and to the current call, and the tests compare both
 * by identity. settle() gives worker threads time to post before the looper runs, and nextActivity
 * drains the started activities up to the wanted class.
 */
package com.ralvanix.infotech.iDialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.telecom.Call;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Post_Call_Activity;
import com.ralvanix.infotech.iDialer.Model.Ios_Call_Object;
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.ralvanix.infotech.iDialer.services.Ios_Call_Service;
import host.Telecom;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The in-call service as telecom binds it. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    static final String ALICE = "+12025550101";
    Ios_Call_Application app;

    @Before
    public void setUp() throws Exception {
        app = (Ios_Call_Application) RuntimeEnvironment.getApplication();
        PhoneFixture.install();
    }

    /** Lets the service's worker threads post to the main looper, then runs it. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(150);
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Drains the started-activity queue until an Intent for cls appears, dropping the others on
     * the way. Returns null when the queue runs out.
     */
    static Intent nextActivity(Class<?> cls) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        return null;
    }

    @Test
    public void ringingCallRingsThenEndedCallOpensPostCallScreen() throws Exception {
        Telecom telecom = new Telecom(Ios_Call_Service.class);
        // Binding the service stores it on the application.
        assertSame(telecom.service, app.inIosCallService);
        List<Ios_Call_Object> states = new ArrayList<>();
        // observeForever collects every call object posted on "update_call_state", with no
        // lifecycle owner.
        LiveEventBus.get("update_call_state", Ios_Call_Object.class).observeForever(states::add);

        String id = telecom.addCall(ALICE, Call.STATE_RINGING);
        settle();
        assertSame(telecom.call(id), app.call);
        // a lone ringing call on an unlocked screen rings by the notification or the call screen
        Intent screen = nextActivity(Ios_Parent_Call_Activity.class);
        int posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size();
        // Exactly one of the two must happen: one posted notification or an opened call screen,
        // never both or neither.
        assertTrue(posted == 1 ^ screen != null);
        if (screen != null) assertEquals(ALICE, screen.getStringExtra("incomingNumber"));

        telecom.setState(id, ALICE, Call.STATE_ACTIVE);
        // This is read without settling, so the state must reach the bus during setState itself.
        assertEquals(Call.STATE_ACTIVE, states.get(states.size() - 1).getState());
        telecom.setState(id, ALICE, Call.STATE_DISCONNECTED);
        settle();
        Intent postCall = nextActivity(Ios_Post_Call_Activity.class);
        assertNotNull(postCall);
        // The post-call screen gets the caller's number as its "number" extra.
        assertEquals(ALICE, postCall.getStringExtra("number"));
    }

    @Test
    public void withheldNumberStillRings() throws Exception {
        // A null address, as for a withheld number, must still ring by one of the two routes.
        new Telecom(Ios_Call_Service.class).addCall(null, Call.STATE_RINGING);
        settle();
        int posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size();
        assertTrue(posted == 1 ^ nextActivity(Ios_Parent_Call_Activity.class) != null);
    }

    @Test
    public void callScreenOpensForLockedOrNonRingingCallsAndPostCallScreenFollowsItsSetting() throws Exception {
        // With PostCallScreen off, a disconnect is expected not to start the post-call screen.
        new Save_Preference(app).setBoolean("PostCallScreen", false);
        Telecom telecom = new Telecom(Ios_Call_Service.class);
        // an outgoing call opens the call screen at once
        String out = telecom.addCall(ALICE, Call.STATE_DIALING);
        settle();
        assertEquals(ALICE, nextActivity(Ios_Parent_Call_Activity.class).getStringExtra("incomingNumber"));
        telecom.setState(out, ALICE, Call.STATE_DISCONNECTED);
        settle();
        assertNull(nextActivity(Ios_Post_Call_Activity.class));
        // a ringing call on a locked screen opens it too
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        telecom.addCall("+12025550102", Call.STATE_RINGING);
        settle();
        assertEquals("+12025550102", nextActivity(Ios_Parent_Call_Activity.class).getStringExtra("incomingNumber"));
    }
}
