/*
 * Receives calls from the Android telecom system and turns each call event into UI work: opening
 * the in-call screen, posting an incoming-call notification, blinking the flash, speaking the
 * caller's name and opening a post-call screen. onCallAdded stores the call on this service and on
 * the application object, registers the shared CallbackService, and posts coded Messages to
 * responseHandler, which handles them on the main looper. Contact name and photo lookups run on
 * worker threads before their results are posted. Call, state and audio changes are broadcast on
 * LiveEventBus channels for screens to observe. onCreate must run before calls arrive, because it
 * creates savePreference and the notification helper that onCallRemoved and the handler use; it
 * also loads ad settings from Firebase Remote Config into static fields.
 */
package com.ralvanix.infotech.iDialer.services;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import androidx.annotation.NonNull;

import com.ralvanix.infotech.iDialer.Ads.ConnectionUtils;
import com.ralvanix.infotech.iDialer.Ads.Service_Native_Ad_Service;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Post_Call_Activity;
import com.ralvanix.infotech.iDialer.Model.Ios_Call_Model;
import com.ralvanix.infotech.iDialer.Model.Ios_Call_Object;
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application;
import com.ralvanix.infotech.iDialer.Utill.Ios_FlashLight;
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book;
import com.ralvanix.infotech.iDialer.Utill.Ios_Preference;
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.ralvanix.infotech.iDialer.services.Notification.Ios_Call_Notification_Service;
import com.ralvanix.infotech.iDialer.services.Notification.Ios_Notification_Model;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;
import java.util.Random;

public class Ios_Call_Service extends InCallService {

    public FirebaseRemoteConfig remoteConfig;
    /**
     * One callback instance is registered on every added call and unregistered when that call is
     * removed, so all calls share it.
     */
    public final CallbackService callbackService = new CallbackService(this);
    /**
     * Holds the most recently added call; the handler reposts it on "update_call_list" when
     * several calls exist.
     */
    public Call call;
    /**
     * Ad unit ids that are filled from remote config only after a successful fetch, and stay null
     * until then.
     */
    public static String service_ad_native, service_ad_native_1, service_ad_native_2, service_re_ad_native, service_re_ad_native_1, service_re_ad_native_2;
    public static String service_fb_ad_native, service_fb_ad_native_1, service_fb_ad_native_2, contant_name, contant_number;
    public static Bitmap contant_image;
    /**
     * Only service_native_rotated_ad_network and Service_fb_native_show_ads are overwritten from
     * remote config in this class; when offline or after a failed fetch they keep these initial
     * values.
     */
    public static Boolean servicefb_native_show_ads = true, Service_fb_native_show_ads = false, service_native_rotated_ad_network = false;
    public static String service_native_ad_first_ad_network;
    public Ios_Call_Notification_Service iosCallNotificationService;
    /**
     * The scheme-specific part of the last added call's handle, for example "+15551234" for the
     * handle tel:+15551234.
     */
    private String string_inComing;
    private Save_Preference savePreference;


    /**
     * Returns the value at the moment of the call, so a later onCallAdded can replace it before a
     * queued message is handled.
     */
    public static String getStringInComing(Ios_Call_Service iosCallService) {
        return iosCallService.string_inComing;
    }

    public static void cleanUpAskPop() {
        try {
            Thread thread = new Thread();
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preloads a native ad through the shared ad service; it is called only after remote config
     * has supplied the ad ids.
     */
    public void Native() {
        Service_Native_Ad_Service.Companion.getInstance().native_pre_load(Ios_Call_Service.this);
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        // Null audio states are not broadcast to observers.
        if (audioState != null) {
            LiveEventBus.get("CallAudioState").post(audioState);
        }
        super.onCallAudioStateChanged(audioState);
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // The call is stored on both the service and the application so that activities can reach
        // the current call.
        this.call = call;
        ((Ios_Call_Application) getApplicationContext()).call = call;
        boolean incomingCall = false;
        // incomingCall becomes true for any of the listed non-ringing states; a ringing call
        // leaves it false.
        if (call.getState() == Call.STATE_ACTIVE ||
                call.getState() == Call.STATE_DIALING ||
                call.getState() == Call.STATE_CONNECTING ||
                call.getState() == Call.STATE_HOLDING ||
                call.getState() == Call.STATE_DISCONNECTED) {
            incomingCall = true;
        }
        // The callback is registered before any message is posted, so state changes that follow
        // the screen launch are not missed.
        call.registerCallback(callbackService);
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // Reset so that a call without a handle does not inherit the previous call's number.
        string_inComing = null;
        if (call.getDetails() != null && call.getDetails().getHandle() != null) {
            string_inComing = call.getDetails().getHandle().getSchemeSpecificPart();
        }
        ((Ios_Call_Application) getApplicationContext()).newCall = call;
        // 1010109: open the call screen
        if (!pm.isInteractive()) {
            // With the screen off, the call screen always opens; arg1 -1 tells the handler not to
            // refresh the call list.
            Message message = new Message();
            message.what = 1010109;
            message.arg1 = -1;
            responseHandler.sendMessage(message);
        } else {
            KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // A locked keyguard is handled the same way as a screen that is off.
            if (myKM.inKeyguardRestrictedInputMode()) {
                Message message = new Message();
                message.what = 1010109;
                message.arg1 = -1;
                responseHandler.sendMessage(message);
            } else {
                // On an unlocked, interactive screen the call screen opens only for a non-ringing
                // call, when more than one call exists, or for one manufacturer string. A single
                // ringing call therefore skips this, and its screen comes only from the
                // notification path.
                if (incomingCall || getCalls().size() > 1 || Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                    Message message = new Message();
                    message.what = 1010109;
                    message.arg1 = 1;
                    responseHandler.sendMessage(message);
                }
            }
        }

        // Ringing calls get three independent actions: a notification, the flash, and speech of
        // the caller's name.
        if (call.getState() == Call.STATE_RINGING) {
            Ios_Call_Model ios_call_model = new Ios_Call_Model(call);
            createIncomingNotification(ios_call_model);
        }

        if (call.getState() == Call.STATE_RINGING) {
            starLED();
        }

        if (call.getState() == Call.STATE_RINGING) {
            // The number is captured now, because string_inComing can be replaced by the next
            // added call before the thread runs.
            final String incomingNumber = getStringInComing(Ios_Call_Service.this);
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    // The contact lookup runs off the main thread; the handler then starts speech
                    // with the name and number.
                    String name = Ios_Phone_Book.searchDisplayName(Ios_Call_Service.this, incomingNumber);
                    Message message = new Message();
                    message.obj = name;
                    Bundle data = new Bundle();
                    data.putString("number", incomingNumber);
                    message.setData(data);
                    // 269488145: announce the caller by text-to-speech
                    message.what = 269488145;
                    responseHandler.sendMessage(message);
                }
            });
            thread.start();
        }
    }

    /**
     * Builds the notification model on a worker thread, because it looks up the contact name and
     * photo, and then posts it under code 269488144.
     */
    public void createIncomingNotification(Ios_Call_Model ios_call_model) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Ios_Notification_Model notification_model = new Ios_Notification_Model();
                notification_model.iosCallModel = ios_call_model;
                String callNumber = null;
                // A call with null details or a null handle leaves callNumber null, and that null
                // is still passed to the name lookup.
                if (ios_call_model.getCall().getDetails() != null && ios_call_model.getCall().getDetails().getHandle() != null) {
                    callNumber = ios_call_model.getCall().getDetails().getHandle().getSchemeSpecificPart();
                }
                notification_model.phoneNumberOfCall = callNumber;
                notification_model.nameFromCall = Ios_Phone_Book.searchDisplayName(Ios_Call_Service.this, callNumber);
                notification_model.imageOfUserCall = Ios_Utility.getImageOfUserCall(ios_call_model, Ios_Call_Service.this);
                Message message = new Message();
                message.obj = notification_model;
                // 269488144: show the incoming call notification
                message.what = 269488144;
                responseHandler.sendMessage(message);
            }
        });
        thread.start();
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        // Unregistering the shared callback stops events for the finished call.
        call.unregisterCallback(callbackService);
        LiveEventBus.get("update_call_list").post(call);
        cleanUpAskPop();
        String num = null;

        // For a conference, the number comes from the first child call. Any exception, such as an
        // empty child list or a null handle, leaves num null, and no post-call screen opens.
        try {
            if (call.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE)) {
                num = call.getChildren().get(0).getDetails().getHandle().getSchemeSpecificPart();
            } else {
                num = call.getDetails().getHandle().getSchemeSpecificPart();
            }
        } catch (Exception e) {

        }
        // The post-call screen opens only after the last call is gone, and only when the
        // "PostCallScreen" preference is not false; it defaults to true.
        if (getCalls().size() == 0) {
            if (num != null && savePreference.getBoolean("PostCallScreen", true)) {
                Intent intent = new Intent(getApplicationContext(), Ios_Post_Call_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("number", num);
                getApplicationContext().startActivity(intent);

            }
        }
    }

    /**
     * This flag keeps a second ringing call from restarting the blink and makes stopLED do nothing
     * when the flash is not blinking.
     */
    private boolean isLedOn = false;

    public void starLED() {
        // Blinking starts only when the "led_flash" preference is enabled.
        if (!isLedOn && Ios_Preference.getInstance().getBoolean("led_flash")) {
            Ios_FlashLight.get(this).blink(800, -1);
            isLedOn = true;
        }
    }

    /**
     * Runs on every state change of any registered call. It stops the repeating blink, then
     * requests blink(800, 1).
     */
    public void stopLED() {
        if (isLedOn) {
            Ios_FlashLight.get(this).stopBlinking();
            Ios_FlashLight.get(this).blink(800, 1);
            isLedOn = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The self-reference is copied into the application so that other components can reach
        // this service.
        iosCallService = this;
        savePreference = new Save_Preference(Ios_Call_Service.this);
        ((Ios_Call_Application) getApplicationContext()).inIosCallService = iosCallService;
        iosCallNotificationService = new Ios_Call_Notification_Service(getApplicationContext());
        // Remote config is fetched only when a connection exists; otherwise the ad fields keep
        // their initial values and no ad is preloaded.
        if (ConnectionUtils.Companion.isConnected(Ios_Call_Service.this)) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            // A failed fetch leaves every ad field unchanged and skips the
                            // preload.
                            if (task.isSuccessful()) {
                                service_native_rotated_ad_network = remoteConfig.getBoolean("native_rotated_ad_network");
                                service_native_ad_first_ad_network = remoteConfig.getString("native_ad_first_choice_network");
                                Service_fb_native_show_ads = remoteConfig.getBoolean("fb_show_native");
                                service_ad_native = remoteConfig.getString("native");
                                service_ad_native_1 = remoteConfig.getString("native1");
                                service_ad_native_2 = remoteConfig.getString("native2");
                                service_re_ad_native = remoteConfig.getString("d_native");
                                service_re_ad_native_1 = remoteConfig.getString("d_native1");
                                service_re_ad_native_2 = remoteConfig.getString("d_native2");
                                service_fb_ad_native = remoteConfig.getString("fb_native");
                                service_fb_ad_native_1 = remoteConfig.getString("fb_native1");
                                service_fb_ad_native_2 = remoteConfig.getString("fb_native2");
                                Native();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public Ios_Call_Service iosCallService;

    /**
     * Bound to the main looper, so activity starts and notifications run on the main thread even
     * when a worker thread posted the message; any exception is printed so that a failed start
     * does not crash the service.
     */
    public final Handler responseHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message message) {
            Random r = new Random();
            // randomNum is 0 or 1, drawn again for every message. Only code 269488144 uses it: 0
            // shows the notification, 1 opens the call screen directly.
            int randomNum = r.nextInt(2);
            try {
                if (message.what == 1010109) {
                    Intent parentCallActivityProfileIntent = new Intent(getApplicationContext(), Ios_Parent_Call_Activity.class);
                    parentCallActivityProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    parentCallActivityProfileIntent.putExtra("show_relaunch", false);
                    parentCallActivityProfileIntent.putExtra("incomingNumber", getStringInComing(Ios_Call_Service.this));
                    parentCallActivityProfileIntent.putExtra("isNew", true);
                    startActivity(parentCallActivityProfileIntent);
                    // arg1 is 1 only when the unlocked-screen branch posted the message. If more
                    // than one call exists, the current call is reposted after 100 ms so that the
                    // opened screen refreshes its list.
                    if (message.arg1 == 1) {
                        if (getCalls().size() > 1) {
                            LiveEventBus.get("update_call_list").postDelay(call, 100);
                        }
                    }
                }

                if (message.what == 269488144) {
                    if (randomNum == 0) {
                        Ios_Notification_Model notification_model = (Ios_Notification_Model) message.obj;
                        iosCallNotificationService.createIncomingNotification(notification_model);
                    } else {
                        Intent parentCallActivityProfileIntent = new Intent(getApplicationContext(), Ios_Parent_Call_Activity.class);
                        parentCallActivityProfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        parentCallActivityProfileIntent.putExtra("show_relaunch", false);
                        // The number comes from the notification model rather than
                        // string_inComing, because the model was built for this specific call.
                        parentCallActivityProfileIntent.putExtra("incomingNumber", ((Ios_Notification_Model) message.obj).phoneNumberOfCall);
                        parentCallActivityProfileIntent.putExtra("isNew", true);
                        startActivity(parentCallActivityProfileIntent);
                        if (message.arg1 == 1) {
                            if (getCalls().size() > 1) {
                                LiveEventBus.get("update_call_list").postDelay(call, 100);
                            }
                        }
                    }
                }


                if (message.what == 269488145) {
                    // obj holds the name from the contact lookup, and the bundle carries the
                    // number captured when the call was added.
                    Ios_Call_Application.startTTS(getApplicationContext(), (String) message.obj, message.getData().getString("number"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * An inner class, so it can reach the enclosing service directly; it also keeps the reference
     * passed to it.
     */
    public final class CallbackService extends Call.Callback {
        public final Ios_Call_Service iosCallService;

        public CallbackService(Ios_Call_Service iosCallService) {
            this.iosCallService = iosCallService;
        }

        @Override
        public void onStateChanged(Call call, int state) {
            // Every state change is broadcast as a call-and-state pair, and the application's
            // current call becomes the call whose state changed.
            LiveEventBus.get("update_call_state").post(new Ios_Call_Object(call, state));
            ((Ios_Call_Application) Ios_Call_Service.this.getApplicationContext()).call = call;
            // Any state change of any call stops the flash, for example when a call is answered,
            // is rejected, or starts dialing.
            Ios_Call_Service.this.stopLED();
            // Speech continues only while the call is still ringing.
            if (state != Call.STATE_RINGING) {
                Ios_Call_Application.stopTTS(getApplicationContext());
            }
        }

        @Override
        public void onParentChanged(final Call call, final Call parent) {
            // When a call joins a conference, its parent is posted; a call leaving a conference
            // (parent null) posts nothing.
            if (parent != null) {
                LiveEventBus.get("update_call_to_conference").post(parent);
            }
        }

        @Override
        public void onChildrenChanged(Call call, final List children) {
            // A change in children posts the conference call itself so that screens can rebuild
            // its member list.
            if (call != null) {
                LiveEventBus.get("update_call_to_conference").post(call);
            }
        }

        @Override
        public void onVideoCallChanged(Call call, InCallService.VideoCall videoCall) {
            super.onVideoCallChanged(call, videoCall);
        }

        @Override
        public void onCannedTextResponsesLoaded(Call call, List<String> cannedTextResponses) {
            super.onCannedTextResponsesLoaded(call, cannedTextResponses);
        }

        @Override
        public void onConferenceableCallsChanged(Call call, List list) {
        }

        @Override
        public void onCallDestroyed(Call call) {
        }

        @Override
        public void onConnectionEvent(Call call, String event, Bundle extras) {
        }

        @Override
        public void onPostDialWait(Call call, String remaining) {
            super.onPostDialWait(call, remaining);
        }

        @Override
        public void onDetailsChanged(Call call, Call.Details details) {
            super.onDetailsChanged(call, details);
        }

        @Override
        public void onRttModeChanged(Call call, int mode) {
            super.onRttModeChanged(call, mode);
        }

        @Override
        public void onRttStatusChanged(Call call, boolean enabled, Call.RttCall rttCall) {
            super.onRttStatusChanged(call, enabled, rttCall);
        }

        @Override
        public void onRttRequest(Call call, int id) {
            super.onRttRequest(call, id);
        }

        @Override
        public void onRttInitiationFailure(Call call, int reason) {
            super.onRttInitiationFailure(call, reason);
        }

        @Override
        public void onHandoverFailed(Call call, int error) {
            super.onHandoverFailed(call, error);
        }

        @Override
        public void onHandoverComplete(Call call) {
            super.onHandoverComplete(call);
        }
    }
}
