/*
 * Exercises the fake call flow under Robolectric: the caller-info, ringtone and schedule screens
 * opened from the Fake call menu, and then the ringing screen and notification actions after a
 * fired alarm. Before each test, setup starts the providers, installs the device provider and
 * grants image reading; results are read from the app.VideoStatusPref preferences the screens
 * write (PREF_FC_NAME, PREF_FC_NUMBER, PREF_FC_IMAGE, PREF_FC_RINGTONE). Robolectric launches no
 * started activity, so fromMenu and the tests take each started intent from a shadow, build the
 * next screen from it, and hand results back with receiveResult. scheduleAndRing chains the
 * schedule screen, the alarm and the notification that two of the tests start from.
 */
package com.ralvanix.infotech.iDialer;

import static com.ralvanix.infotech.iDialer.SettingsTest.row;
import static com.ralvanix.infotech.iDialer.SettingsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ncorti.slidetoact.SlideToActView;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Caller_Info_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Fake_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Image_Select_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_ParentFake_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Ringtone_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Schedule_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Select_Ringtone_Activity;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.ralvanix.infotech.iDialer.services.Ios_Notification_Service;
import com.ralvanix.infotech.iDialer.services.Notification.Ios_Fake_Call_Notification;
import com.ralvanix.infotech.iDialer.services.Notification.Ios_Notification_Model;

import host.DeviceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Fake call, from Settings' Fake call menu: caller identity, ringtone, schedule and ring. */
@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {
    private Application app;
    /**
     * The preferences the fake-call screens write to, opened in mode 0 (private); the tests read
     * them directly rather than through the screens.
     */
    private SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host.DeviceSettings.startProviders(app); // the ringtone's FileProvider, for this process's files dir (not an earlier test's)
        DeviceProvider.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES); // what onboarding gets on SDK 35
        sp = app.getSharedPreferences("app.VideoStatusPref", 0);
    }

    /** Opens a row of the Fake call menu and starts the screen it asks for. */
    private <T extends Activity> T fromMenu(int rowId, Class<T> screen) throws Exception {
        // A new menu is built for each call; the row click records its start on the application
        // shadow, which is where the started intent is taken from.
        Ios_Fake_Call_Activity menu = Robolectric.buildActivity(Ios_Fake_Call_Activity.class).setup().get();
        menu.findViewById(rowId).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Fails at once if the row opens a different screen, before anything is built from the
        // wrong intent.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void callerInfo_savesNameNumberAndPickedPhoto() throws Exception {
        Ios_Caller_Info_Activity info = fromMenu(R.id.ll_caller_info, Ios_Caller_Info_Activity.class);
        // Before anything is saved, the name field shows the default "XYZ".
        assertEquals("XYZ", ((EditText) info.findViewById(R.id.et_info_name)).getText().toString());
        ((EditText) info.findViewById(R.id.et_info_name)).setText("Mom");
        ((EditText) info.findViewById(R.id.et_info_number)).setText("+1 202 555 0177");

        info.findViewById(R.id.iv_info_photo).performClick();
        // The photo tap starts the image picker for result; settle runs pending work first, so the
        // result record is there to read.
        settle(100);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Ios_Image_Select_Activity.class.getName(), pick.getComponent().getClassName());
        Ios_Image_Select_Activity picker = Robolectric.buildActivity(Ios_Image_Select_Activity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_drag_image);
        // Images load in the background, so this polls up to 100 rounds until the grid has at
        // least one item.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 0; i++) settle(20);
        row(grid, 0).itemView.performClick();
        assertTrue(picker.isFinishing());
        // Picking the first image finishes the picker with a result intent, which is passed back
        // to the caller-info screen by hand.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picked image is handled in the background, so the test polls until the screen has an
        // image path.
        for (int i = 0; i < 100 && info.getImagePath() == null; i++) settle(20);

        info.findViewById(R.id.ll_info_save).performClick();
        assertTrue(info.isFinishing());
        assertEquals("Mom", sp.getString("PREF_FC_NAME", null));
        assertEquals("+1 202 555 0177", sp.getString("PREF_FC_NUMBER", null));
        // PREF_FC_IMAGE holds a file path, and the file must have content, not just exist.
        assertTrue(new File(sp.getString("PREF_FC_IMAGE", "")).length() > 0);
    }

    @Test
    public void callerInfo_blankNameIsRefused() throws Exception {
        // Built directly rather than from the menu, as only saving is under test.
        Ios_Caller_Info_Activity info = Robolectric.buildActivity(Ios_Caller_Info_Activity.class).setup().get();
        ((EditText) info.findViewById(R.id.et_info_name)).setText("  ");
        info.findViewById(R.id.ll_info_save).performClick();
        // A refused save keeps the screen open, stores no name and shows a toast.
        assertFalse(info.isFinishing());
        assertNull(sp.getString("PREF_FC_NAME", null));
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void ringtone_defaultThenChosenTrack() throws Exception {
        Ios_Ringtone_Activity ring = fromMenu(R.id.ll_ringtone, Ios_Ringtone_Activity.class);
        File def = new File(app.getFilesDir(), "fake_def_ring_tone.mp3");
        // Merely opening the ringtone screen stores the default track as a file in the files dir,
        // before any choice is made.
        assertEquals(def.getAbsolutePath(), sp.getString("PREF_FC_RINGTONE", null));
        assertTrue(def.length() > 0);
        // 0 is View.VISIBLE: the default row's tick is shown; further down, 8 is View.GONE.
        assertEquals(0, ring.findViewById(R.id.iv_default_choose).getVisibility());

        ring.findViewById(R.id.ll_custom_ringtone).performClick();
        Intent choose = shadowOf(ring).getNextStartedActivityForResult().intent;
        Ios_Select_Ringtone_Activity select = Robolectric.buildActivity(Ios_Select_Ringtone_Activity.class, choose).setup().get();
        RecyclerView list = select.findViewById(R.id.rv_ringtone);
        // Tracks load in the background; the extra settle afterwards lets a late item arrive
        // before the exact count is checked.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) settle(20);
        settle(100);
        assertEquals(2, list.getAdapter().getItemCount()); // the 3 s track is left out
        TextView name = row(list, 1).itemView.findViewById(R.id.txt_ring_name);
        assertEquals("Morning Bell", name.getText().toString());
        row(list, 1).itemView.performClick();
        // The select screen finishes only after it has copied the chosen track, so the test polls
        // for finishing before looking at the file.
        for (int i = 0; i < 100 && !select.isFinishing(); i++) settle(20);
        File chosen = new File(app.getFilesDir(), "fake_ring_tone.wav");
        // The chosen track is copied to fake_ring_tone.wav in the files dir, and that path
        // replaces the default in PREF_FC_RINGTONE.
        assertEquals(chosen.getAbsolutePath(), sp.getString("PREF_FC_RINGTONE", null));
        assertTrue(chosen.length() > 0);
        // The result carries no data; on RESULT_OK the ringtone screen moves its tick from the
        // default row to the custom one.
        shadowOf(ring).receiveResult(choose, Activity.RESULT_OK, null);
        assertEquals(0, ring.findViewById(R.id.iv_custom_choose).getVisibility());
        assertEquals(8, ring.findViewById(R.id.iv_default_choose).getVisibility());
        // The next fake call rings with it, through the app's file provider.
        Notification n = new Ios_Fake_Call_Notification(app, new Save_Preference(app), new Ios_Notification_Model("0123456789", "XYZ")).build();
        // The channel's sound is the file provider's content URI for the chosen file, not the raw
        // file path.
        assertEquals("content://com.iApp.icall.dialer.callscreen.provider/files/fake_ring_tone.wav", 
                String.valueOf(app.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()).getSound()));
    }

    /** Schedules the 10 s fake call from the menu and fires its alarm; returns the ringing notification. */
    private Notification scheduleAndRing() throws Exception {
        Ios_Schedule_Call_Activity schedule = fromMenu(R.id.ll_schedule_call, Ios_Schedule_Call_Activity.class);
        TextView tenSeconds = schedule.findViewById(R.id.scheduleLout).findViewById(R.id.txt_schedule);
        // The first row of the schedule list is the 10 second delay.
        assertEquals("10 second", tenSeconds.getText().toString());
        // The time is taken before the click, so the trigger time minus it should be 10,000 ms,
        // within a 1,000 ms tolerance.
        long before = System.currentTimeMillis();
        tenSeconds.performClick();
        // Picking a delay sets the alarm and closes the schedule screen at once.
        assertTrue(schedule.isFinishing());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(10_000, alarm.getTriggerAtMs() - before, 1_000);
        alarms.fireAlarm(alarm);
        // Firing the alarm only queues its broadcast; idling the main looper lets the receiver
        // post the ringing notification.
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(Ios_Notification_Service.FAKE_CALL_NOTIFICATION_ID);
        assertNotNull(n);
        return n;
    }

    @Test
    public void scheduledCall_ringsShowsCallerAnswersAndEnds() throws Exception {
        File photo = new File(app.getFilesDir(), "mom.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG whose width the ringing screen must show, which tells the stored photo
            // apart from any default image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // apply writes to disk in the background, but the values are already visible to readers in
        // this process.
        sp.edit().putString("PREF_FC_NAME", "Mom").putString("PREF_FC_NUMBER", "+1 202 555 0177").putString("PREF_FC_IMAGE", photo.getPath()).apply();
        Notification n = scheduleAndRing();
        // The notification's full-screen PendingIntent holds the intent for the ringing screen;
        // the test builds that screen from it.
        Intent screenIntent = shadowOf(n.fullScreenIntent).getSavedIntent();
        Ios_ParentFake_Call_Activity call = Robolectric.buildActivity(Ios_ParentFake_Call_Activity.class, screenIntent).setup().get();
        assertEquals("Mom", ((TextView) call.findViewById(R.id.txt_contactName)).getText().toString());
        assertEquals("+1 202 555 0177", ((TextView) call.findViewById(R.id.txt_cont_number)).getText().toString());
        assertEquals(8, ((BitmapDrawable) ((ImageView) call.findViewById(R.id.iv_user_circleImg)).getDrawable()).getBitmap().getWidth());
        // While ringing, the incoming panel is visible (0, View.VISIBLE).
        assertEquals(0, call.findViewById(R.id.rl_incoming).getVisibility());

        ((SlideToActView) call.findViewById(R.id.slide_to_receive)).completeSlider();
        // Completing the slider answers; within a second the in-call panel replaces the incoming
        // one and the ringing notification is cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, call.findViewById(R.id.rl_outGoing).getVisibility());
        assertEquals(8, call.findViewById(R.id.rl_incoming).getVisibility());
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(Ios_Notification_Service.FAKE_CALL_NOTIFICATION_ID));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three more seconds the chronometer text is no longer the ringing label, so the
        // call timer is running.
        assertNotEquals(app.getString(R.string.ringing), ((TextView) call.findViewById(R.id.chronometer)).getText().toString());
        call.findViewById(R.id.ll_call_Decline).performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void notificationActions_declineClearsAndAnswerOpensTimer() throws Exception {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        scheduleAndRing();
        Robolectric.buildService(Ios_Notification_Service.class,
                new Intent(Ios_Notification_Service.ACTION_FAKE_DECLINE_CALL).putExtra("isFake", true)).create().startCommand(0, 1);
        assertNull(shadowOf(nm).getNotification(Ios_Notification_Service.FAKE_CALL_NOTIFICATION_ID));

        // A second scheduled call, because the decline above removed the first notification.
        scheduleAndRing();
        Robolectric.buildService(Ios_Notification_Service.class,
                new Intent(Ios_Notification_Service.ACTION_FAKE_ACCEPT_CALL).putExtra("isFake", true)).create().startCommand(0, 2);
        assertNull(shadowOf(nm).getNotification(Ios_Notification_Service.FAKE_CALL_NOTIFICATION_ID));
        // Accepting from the notification both cancels it and starts the ringing screen.
        Intent answered = shadowOf(app).getNextStartedActivity();
        Ios_ParentFake_Call_Activity call = Robolectric.buildActivity(Ios_ParentFake_Call_Activity.class, answered).setup().get();
        // No caller details were saved in this test, so the default name "XYZ" shows, already in
        // the answered state.
        assertEquals("XYZ", ((TextView) call.findViewById(R.id.txt_contactName)).getText().toString());
        assertEquals(0, call.findViewById(R.id.rl_outGoing).getVisibility());
        assertEquals(8, call.findViewById(R.id.rl_incoming).getVisibility());
    }
}
