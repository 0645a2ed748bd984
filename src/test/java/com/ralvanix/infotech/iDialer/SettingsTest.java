/*
 * Robolectric tests drive the Settings tab of Ios_Main_Activity and the screens it launches, then
 * read the results back from shared preferences, Ios_Tiny_db, the queue of started activities,
 * notification layouts, the camera torch and the TextToSpeech shadow. setUp gives each test a
 * preference singleton bound to that test's application. The helpers settle, row, quickResponses
 * and awaitTts bridge background work and Robolectric's paused main looper. The flash and
 * announcer tests add a call through the Telecom helper bound to Ios_Call_Service and then move it
 * from ringing to active, so behaviour is checked both while the phone rings and after the call is
 * answered.
 */
package com.ralvanix.infotech.iDialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telecom.Call;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Announcer_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Blocker_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Fake_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Mange_Notification_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Quick_Response_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Speed_Dial_Activity;
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_Quick_Model;
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application;
import com.ralvanix.infotech.iDialer.Utill.Ios_FlashLight;
import com.ralvanix.infotech.iDialer.Utill.Ios_Preference;
import com.ralvanix.infotech.iDialer.Utill.Ios_Tiny_db;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.ralvanix.infotech.iDialer.services.Ios_Call_Service;
import com.ralvanix.infotech.iDialer.services.Notification.Ios_Fake_Call_Notification;
import com.ralvanix.infotech.iDialer.services.Notification.Ios_Notification_Model;

import host.CatalogueServer;
import host.DeviceProvider;
import host.Telecom;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** The Settings tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Application of the current test, used for system services, permission grants and the queue
     * of started activities.
     */
    private Application app;
    /**
     * The app.VideoStatusPref file, from which PostCallScreen, AnswerLeft, noti_view and flash are
     * read back; mode 0 is Context.MODE_PRIVATE.
     */
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Called before any activity is built, since every test here starts screens against this
        // application.
        DeviceProvider.install(app);
        sp = app.getSharedPreferences("app.VideoStatusPref", 0);
        // The torch and preference singletons keep the first application's; each test has a new application.
        ReflectionHelpers.setStaticField(Ios_FlashLight.class, "instance", null);
        // Clearing mInstance makes the getInstance call below build a new object, and init then
        // binds it to this test's application rather than to one left from an earlier test.
        ReflectionHelpers.setStaticField(Ios_Preference.class, "mInstance", null);
        Ios_Preference.getInstance().init(app);
    }

    /**
     * Sleeps in 20 ms steps and idles the main looper after each step, so work that background
     * threads post to the main thread gets run.
     */
    static void settle(long ms) throws InterruptedException {
        // Rounds up to whole steps: ms=200 gives ten 20 ms rounds, any ms from 1 to 20 still gives
        // one round, and 0 gives none.
        for (long t = 0; t < ms; t += 20) {
            // The real sleep gives background threads time to post their results, and the idle
            // that follows then runs everything queued on the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Measures the list at 1080 by 4000 pixels and lays it out, so the RecyclerView binds holders
     * for every row that fits; without a layout pass findViewHolderForAdapterPosition has no
     * holder to return.
     */
    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Gives the app the dialer role and the storage, contact, phone and call-log permissions,
     * builds the main screen and switches it to the Settings tab.
     */
    private Ios_Main_Activity settingsTab() throws Exception {
        // The main activity is built a few lines below, so the catalogue server must already be
        // running.
        CatalogueServer.start();
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        Ios_Main_Activity main = Robolectric.buildActivity(Ios_Main_Activity.class).setup().get();
        // Ten 20 ms rounds let main-thread work posted during setup run before the tab button is
        // clicked.
        settle(200);
        // The empty while loop after the click drains every activity started so far, so in the row
        // loop below each getNextStartedActivity call returns exactly the intent of the row just
        // clicked.
        main.findViewById(R.id.ll_settingBtn).performClick();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return main;
    }

    @Test
    public void settingsTab_storesSwitchesAndOpensEachRow() throws Exception {
        Ios_Main_Activity main = settingsTab();
        // A visible rl_setting confirms the tab switch took effect before its controls are used.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_setting).getVisibility());
        main.findViewById(R.id.switch_postCall).performClick();
        main.findViewById(R.id.txt_right_left).performClick();
        // These reads default to true, so the assertions pass only if the clicks really wrote
        // false, not merely because the keys are absent.
        assertFalse(sp.getBoolean("PostCallScreen", true));
        assertFalse(((SwitchCompat) main.findViewById(R.id.switch_postCall)).isChecked());
        assertFalse(sp.getBoolean("AnswerLeft", true));
        // trim() limits the check to the word itself; the click moves the answer side from left to
        // right.
        assertEquals("Right", ((TextView) main.findViewById(R.id.txt_right_left)).getText().toString().trim());

        // Each pair is a row id and what clicking it must start: a String is compared with the
        // intent action (system or external screens and the share chooser), a Class with the
        // component of an in-app screen.
        Object[][] rows = {{R.id.ll_sim_setting, "android.telecom.action.CHANGE_PHONE_ACCOUNTS"}, {R.id.ll_rate, Intent.ACTION_VIEW},
                {R.id.ll_privacy, Intent.ACTION_VIEW}, {R.id.ll_share, Intent.ACTION_CHOOSER},
                {R.id.ll_ManageNot, Ios_Mange_Notification_Activity.class}, {R.id.ll_fakeCall, Ios_Fake_Call_Activity.class},
                {R.id.ll_callAnnouncer, Ios_Call_Announcer_Activity.class}, {R.id.ll_quickRes, Ios_Quick_Response_Activity.class},
                {R.id.ll_speedDial, Ios_Speed_Dial_Activity.class}, {R.id.ll_callBlocker, Ios_Call_Blocker_Activity.class}};
        for (Object[] r : rows) {
            main.findViewById((Integer) r[0]).performClick();
            // One intent is expected per click; because settingsTab drained the queue, a row that
            // starts nothing leaves next null and the dereference below fails the test.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (r[1] instanceof String) {
                assertEquals(r[1], next.getAction());
            } else {
                assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName()); // each screen's own test starts it
            }
        }
        // Share is clicked a second time because the loop already consumed its chooser intent;
        // this time the wrapped EXTRA_INTENT is unpacked to check that the shared text contains
        // the package name.
        main.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    @Test
    public void notificationStyle_keepsChoiceAndPicksLayout() throws Exception {
        // Picking the second card and saving must finish the screen and store noti_view=2; getInt
        // defaults to 0, so a choice that was never saved fails.
        Ios_Mange_Notification_Activity screen = Robolectric.buildActivity(Ios_Mange_Notification_Activity.class).setup().get();
        screen.findViewById(R.id.cv_noti2).performClick();
        screen.findViewById(R.id.ll_save).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(2, sp.getInt("noti_view", 0));

        // A fresh instance must restore the choice from noti_view: only the second check mark is
        // visible, and it is drawn from ic_check_selected.
        screen = Robolectric.buildActivity(Ios_Mange_Notification_Activity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_noti_on2).getVisibility());
        assertEquals(R.drawable.ic_check_selected, shadowOf(((ImageView) screen.findViewById(R.id.iv_noti_on2)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_noti_on1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_noti_on3).getVisibility());

        // The incoming-call notification then uses that layout, and its dark variant at night.
        Notification n = new Ios_Fake_Call_Notification(app, new Save_Preference(app), new Ios_Notification_Model("0123456789", "XYZ")).build();
        // The contentView layout id shows which layout Ios_Fake_Call_Notification chose;
        // noti_view=2, saved above, selects incoming_call_notification2.
        assertEquals(R.layout.incoming_call_notification2, n.contentView.getLayoutId());
        // setQualifiers changes the running configuration, so the notification built next sees
        // night mode and, with the same noti_view, the dark_ layout.
        RuntimeEnvironment.setQualifiers("+night");
        n = new Ios_Fake_Call_Notification(app, new Save_Preference(app), new Ios_Notification_Model("0123456789", "XYZ")).build();
        assertEquals(R.layout.dark_incoming_call_notification2, n.contentView.getLayoutId());
    }

    /**
     * Builds the quick-response screen and waits for its adapter, which is set after setup rather
     * than during it.
     */
    private static Ios_Quick_Response_Activity quickResponses() throws Exception {
        Ios_Quick_Response_Activity screen = Robolectric.buildActivity(Ios_Quick_Response_Activity.class).setup().get();
        // Polls up to 100 rounds of settle(20), about two seconds; if the adapter never appears,
        // the screen is returned anyway and the caller's assertions fail.
        for (int i = 0; i < 100 && screen.getIos_quick_adapter() == null; i++) settle(20);
        return screen;
    }

    @Test
    public void quickResponses_addRefusesBlankAndOnlyAddedOnesDelete() throws Exception {
        Ios_Quick_Response_Activity screen = quickResponses();
        RecyclerView rv = screen.findViewById(R.id.rv_quick_response);
        // The four rows are the replies the application seeds at first start, as StartupTest
        // checks.
        assertEquals(4, rv.getAdapter().getItemCount());

        screen.findViewById(R.id.ll_add_quick).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_number_res);
        // Whitespace-only text is refused: the dialog stays open and the field gets an error, so
        // nothing is added.
        input.setText("   ");
        dialog.findViewById(R.id.txt_add_res).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(input.getError());
        input.setText("Call you back soon");
        dialog.findViewById(R.id.txt_add_res).performClick();
        // A real reply closes the dialog and grows the list from 4 to 5.
        assertFalse(dialog.isShowing());
        assertEquals(5, rv.getAdapter().getItemCount());

        // Kept after the screen closes.
        screen.finish();
        // A new instance reads the list back from storage, so a count of 5 with the new text at
        // position 4 proves the reply was saved and appended after the four seeded ones.
        screen = quickResponses();
        rv = screen.findViewById(R.id.rv_quick_response);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("Call you back soon", ((TextView) row(rv, 4).itemView.findViewById(R.id.txt_quick_add)).getText().toString());

        // A seeded reply cannot be deleted, the added one can.
        row(rv, 0).itemView.findViewById(R.id.iv_add_quick).performClick();
        // Clicking the icon on seeded row 0 leaves the count at 5, so seeded replies ignore it.
        assertEquals(5, rv.getAdapter().getItemCount());
        // The view is looked up once and clicked twice; the second tap hits a row already on its
        // way out and must not delete another entry, so the count ends at 4, not 3.
        View delete = row(rv, 4).itemView.findViewById(R.id.iv_add_quick);
        delete.performClick();
        delete.performClick(); // a second tap while the row leaves
        assertEquals(4, rv.getAdapter().getItemCount());
        // The quickResList entry in Ios_Tiny_db is the stored copy; its size matching the adapter
        // shows the delete was written through and not only removed from the screen.
        List<Ios_Quick_Model> stored = new Ios_Tiny_db(app).getListObject("quickResList", Ios_Quick_Model.class);
        assertEquals(4, stored.size());
    }

    @Test
    public void flashSwitch_storesPreviewsAndBlinksWhileRinging() throws Exception {
        // Registering camera "0" gives the app a torch to switch; the callback with a null handler
        // runs on the calling thread's looper and records every torch change in order.
        CameraManager camera = app.getSystemService(CameraManager.class);
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        List<Boolean> torch = new ArrayList<>();
        camera.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean on) {
                torch.add(on);
            }
        }, null);
        Ios_Main_Activity main = settingsTab();
        // Turning the switch on must write both flash in app.VideoStatusPref and led_flash in the
        // separate perfutilkey file.
        main.findViewById(R.id.switch_flash).performClick();
        assertTrue(sp.getBoolean("flash", false));
        assertTrue(app.getSharedPreferences("perfutilkey", 0).getBoolean("led_flash", false));
        // Three seconds of looper time let the preview finish; any extra blink would lengthen the
        // recorded list and fail the exact comparison.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(false, true, false), torch); // one blink as a preview

        // The ringing call is added before the list is cleared, so only torch changes made in the
        // four ringing seconds that follow are counted.
        Telecom telecom = new Telecom(Ios_Call_Service.class);
        String id = telecom.addCall("+12025550101", Call.STATE_RINGING);
        torch.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Counting at least two on-events instead of an exact number keeps the check independent
        // of the blink period.
        assertTrue(Collections.frequency(torch, true) >= 2); // blinks while ringing
        // After the call turns active, three seconds let blinking stop; the next five seconds must
        // bring no torch change at all and leave camera 0 off.
        telecom.setState(id, "+12025550101", Call.STATE_ACTIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        torch.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(torch.isEmpty());
        assertFalse(shadowOf(camera).getTorchMode("0"));
    }

    /**
     * Waits up to 100 rounds of settle(20) for a TextToSpeech instance other than previous,
     * meaning one created after the caller's action; with previous null it waits for any instance
     * to exist.
     */
    private static TextToSpeech awaitTts(TextToSpeech previous) throws InterruptedException {
        for (int i = 0; i < 100 && ShadowTextToSpeech.getLastTextToSpeechInstance() == previous; i++) settle(20);
        return ShadowTextToSpeech.getLastTextToSpeechInstance();
    }

    @Test
    public void announcer_keepsSettingsAndAnnouncesRingingCall() throws Exception {
        // The controller is kept so the screen can be paused, stopped and destroyed, as when the
        // user leaves it, before a new instance checks what was stored.
        ActivityController<Ios_Call_Announcer_Activity> controller = Robolectric.buildActivity(Ios_Call_Announcer_Activity.class).setup();
        Ios_Call_Announcer_Activity screen = controller.get();
        screen.findViewById(R.id.switch_caller_name).performClick();
        ((EditText) screen.findViewById(R.id.et_caller_before)).setText("Call from");
        ((EditText) screen.findViewById(R.id.et_caller_after)).setText("now");
        ((Slider) screen.findViewById(R.id.slider_caller_rate)).setValue(1.5f);
        ((Slider) screen.findViewById(R.id.slider_caller_pitch)).setValue(0.8f);
        // Index 1 in the time dialog is the second choice, shown as 2; the ringing call below is
        // announced that many times.
        screen.findViewById(R.id.ll_caller_time).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("2", ((TextView) screen.findViewById(R.id.txt_time_count)).getText().toString());
        screen.findViewById(R.id.ll_back).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();

        // A new instance must show the stored switch, text and rate, so all of them outlived the
        // destroyed screen.
        screen = Robolectric.buildActivity(Ios_Call_Announcer_Activity.class).setup().get();
        assertTrue(((SwitchCompat) screen.findViewById(R.id.switch_caller_name)).isChecked());
        assertEquals("Call from", ((EditText) screen.findViewById(R.id.et_caller_before)).getText().toString());
        assertEquals(1.5f, ((Slider) screen.findViewById(R.id.slider_caller_rate)).getValue(), 0.01f);
        // The latest engine before the call, whichever code created it, is kept so awaitTts waits
        // for a newer one from the call.
        TextToSpeech settingsTts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        Telecom telecom = new Telecom(Ios_Call_Service.class);
        String id = telecom.addCall("+12025550101", Call.STATE_RINGING);
        TextToSpeech tts = awaitTts(settingsTts);
        // The shadow does not finish initialisation itself, so onInit(SUCCESS) is invoked by hand
        // before the spoken text is checked.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The text is the before-text, the caller's contact name and the after-text joined by
        // spaces, and it appears twice to match the count of 2 picked above.
        assertEquals(List.of("Call from Alice Archer now", "Call from Alice Archer now"), shadowOf(tts).getSpokenTextList());
        // TextToSpeech keeps rate and pitch in its private mParams bundle scaled by 100, so the
        // sliders' 1.5 and 0.8 appear as 150 and 80.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        assertEquals(150, params.getInt("rate"));
        assertEquals(80, params.getInt("pitch"));
        // Answering the call must stop the announcement.
        telecom.setState(id, "+12025550101", Call.STATE_ACTIVE);
        assertTrue(shadowOf(tts).isStopped());
    }

    @Test
    public void announcer_unknownNumbersAndRingerModesFollowSettings() throws Exception {
        // Each step turns on one more setting and speaks again with a new engine, so each empty
        // spoken list pins down which setting held the announcement back.
        Save_Preference pref = new Save_Preference(app);
        pref.setBoolean("speak_name", true);
        TextToSpeech tts = speak(null);
        assertTrue(shadowOf(tts).getSpokenTextList().isEmpty()); // unknown number, speak_unknown off
        pref.setBoolean("speak_unknown", true);
        // Silent mode is set only after unknown numbers are allowed, so the second empty list can
        // only come from speak_in_silent being off.
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        tts = speak(tts);
        assertTrue(shadowOf(tts).getSpokenTextList().isEmpty()); // silent, speak_in_silent off
        pref.setBoolean("speak_in_silent", true);
        tts = speak(tts);
        // With all three settings on, the bare number is spoken once, followed by the phrase "is
        // calling".
        assertEquals(List.of("+12025550177 is calling"), shadowOf(tts).getSpokenTextList());
        // A volume key, the screen or a media button stops it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling runs the receiver for the screen-off broadcast, which must stop the engine.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(tts).isStopped());
    }

    /**
     * Starts an announcement through Ios_Call_Application.startTTS without any call, waits for an
     * engine newer than previous and completes its initialisation, so each step of the caller gets
     * its own instance.
     */
    private TextToSpeech speak(TextToSpeech previous) throws Exception {
        Ios_Call_Application.startTTS(app, null, "+12025550177");
        TextToSpeech tts = awaitTts(previous);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }
}
