/*
 * Checks what the app does after a call through the in-call service, which is fed fake call states
 * by telecom: the post-call screen, the missed-call notification built by the call-log service,
 * and the reminder alarm set from the ringing call screen. Before every test, setUp installs the
 * phone fixture and binds a fresh Telecom to the call service. Each test then alternates actions
 * with settle(), which lets background work reach the main looper and runs it. Robolectric only
 * records the activities and services the app starts, so the tests pull each started Intent and
 * build the component from it before checking its views, notifications or the requests telecom
 * recorded.
 */
package com.ralvanix.infotech.iDialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.CallLog;
import android.telecom.Call;
import android.telecom.TelecomManager;
import android.widget.ListView;
import android.widget.TextView;
import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Post_Call_Activity;
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application;
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.ralvanix.infotech.iDialer.services.Ios_Call_Service;
import com.ralvanix.infotech.iDialer.services.Ios_Notification_Service;
import com.ralvanix.infotech.iDialer.services.manifest_service.CallLogNotificationsService;
import host.Telecom;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The post-call screen, the missed-call notification and the call reminder. */
@RunWith(RobolectricTestRunner.class)
public class AfterCallTest {
    /**
     * The expected names "Alice Archer" and "Bob Brown" come from the fixture's contacts, and the
     * assertions below rely on them.
     */
    static final String ALICE = "+12025550101", BOB = "+12025550102";
    Ios_Call_Application app;
    TelecomManager telecomManager;
    NotificationManager notifications;
    /**
     * Records each request the service makes as a string, such as "rejectCall <id> false null",
     * which the tests match exactly.
     */
    Telecom telecom;

    @Before
    public void setUp() throws Exception {
        app = (Ios_Call_Application) RuntimeEnvironment.getApplication();
        // Runs before Telecom is created below, so the service is bound only after the fixture is
        // in place.
        PhoneFixture.install();
        telecomManager = app.getSystemService(TelecomManager.class);
        notifications = app.getSystemService(NotificationManager.class);
        telecom = new Telecom(Ios_Call_Service.class);
    }

    /**
     * Makes four rounds of a 150 ms real sleep and 200 ms of looper time, about 600 ms and 800 ms
     * in all. Work that worker threads post to the main looper is therefore picked up even when it
     * arrives late.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(150);
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Drains the app's queue of started activities until an Intent for cls turns up. Activities
     * passed over on the way are lost, so a second call for the same class only finds a later
     * start, and the method returns null once the queue is empty. Implicit intents with no
     * component, such as sms: links, are skipped.
     */
    Intent nextActivity(Class<?> cls) {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        return null;
    }

    @Test
    public void postCallScreenShowsTheEndedCallAndCallsBack() throws Exception {
        // an outgoing call to Alice: the service opens the call screen, then the post-call screen
        String id = telecom.addCall(ALICE, Call.STATE_DIALING);
        settle();
        // Builds the call screen from the Intent the service started, so it opens with the extras
        // the service gave it.
        Robolectric.buildActivity(Ios_Parent_Call_Activity.class, nextActivity(Ios_Parent_Call_Activity.class)).setup();
        settle();
        // Going from active to disconnected ends the call. PostCallScreen is left unset here, and
        // the service then starts the post-call screen.
        telecom.setState(id, ALICE, Call.STATE_ACTIVE);
        telecom.setState(id, ALICE, Call.STATE_DISCONNECTED);
        settle();
        Ios_Post_Call_Activity post = Robolectric.buildActivity(Ios_Post_Call_Activity.class, nextActivity(Ios_Post_Call_Activity.class)).setup().get();
        settle();
        assertEquals("Alice Archer", ((TextView) post.findViewById(R.id.txt_user_name)).getText().toString());
        // The call button places a new outgoing call to the same number through TelecomManager and
        // closes the screen.
        post.findViewById(R.id.cv_call).performClick();
        assertEquals(ALICE, shadowOf(telecomManager).getLastOutgoingCall().address.getSchemeSpecificPart());
        assertTrue(post.isFinishing());
    }

    @Test
    public void postCallScreenClosesWithoutHistoryAndBlocksTheCaller() throws Exception {
        // A number the fixture has no history for makes the screen finish at once.
        Ios_Post_Call_Activity empty = Robolectric.buildActivity(Ios_Post_Call_Activity.class,
                new Intent(app, Ios_Post_Call_Activity.class).putExtra("number", "+19995550000")).setup().get();
        settle();
        assertTrue(empty.isFinishing());

        // an unsaved number after a call from Alice: named by its own history, with block offered
        Ios_Call_Service.contant_name = "Alice Archer";
        Ios_Post_Call_Activity post = Robolectric.buildActivity(Ios_Post_Call_Activity.class,
                new Intent(app, Ios_Post_Call_Activity.class).putExtra("number", "+12025550199")).setup().get();
        settle();
        assertEquals("+12025550199", ((TextView) post.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("Missed Call", ((TextView) post.findViewById(R.id.txt_user_time)).getText().toString());
        assertEquals(android.view.View.VISIBLE, post.findViewById(R.id.cv_block).getVisibility());
        assertEquals("Block", ((TextView) post.findViewById(R.id.txt_blocks)).getText().toString());
        // Block opens a confirmation dialog, and its OK both adds the number to the phone book's
        // block list and finishes the screen.
        post.findViewById(R.id.cv_block).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        assertTrue(post.isFinishing());
        assertTrue(com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book.isBlocked(post, "+12025550199"));
    }

    /**
     * Writes a missed call into the call log, then sends the broadcast the app listens for. The
     * receiver starts CallLogNotificationsService, which Robolectric only records, so this helper
     * builds that service and runs one start command itself.
     */
    void missedCall(String number) throws Exception {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        v.put(CallLog.Calls.DATE, System.currentTimeMillis());
        v.put(CallLog.Calls.PHONE_ACCOUNT_ID, "1");
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
        app.sendBroadcast(new Intent(Ios_Utility.ACTION_SHOW_MISSED_CALLS_NOTIFICATION).putExtra(Ios_Utility.EXTRA_NOTIFICATION_PHONE_NUMBER, number));
        // Idles the looper so the receiver handles the broadcast before the started service is
        // read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CallLogNotificationsService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CallLogNotificationsService.class, started).create().startCommand(0, 1);
        settle();
    }

    @Test
    public void missedCallBroadcastPostsCountedNotification() throws Exception {
        missedCall(BOB);
        // 4244 is the id the missed-call notification is posted under. A later missed call updates
        // this same notification instead of adding another one.
        Notification n = shadowOf(notifications).getNotification(4244);
        assertEquals("Bob Brown", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, new Save_Preference(app).getInteger("missed_count"));
        missedCall("+12025550177");
        n = shadowOf(notifications).getNotification(4244);
        // After the second missed call the title reports the count of 2, and the text names only
        // the latest caller, an unsaved number shown as it is.
        assertEquals("2 missed calls", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("+12025550177", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // a broadcast without a number starts nothing
        app.sendBroadcast(new Intent(Ios_Utility.ACTION_SHOW_MISSED_CALLS_NOTIFICATION));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void remindMeSchedulesReminderWhoseCallActionPlacesTheCall() throws Exception {
        String id = telecom.addCall(ALICE, Call.STATE_RINGING);
        Ios_Parent_Call_Activity screen = Robolectric.buildActivity(Ios_Parent_Call_Activity.class,
                new Intent(app, Ios_Parent_Call_Activity.class).putExtra("incomingNumber", ALICE).putExtra("isNew", true)).setup().get();
        settle();
        // Remind Me opens a list of delays. Picking item 0 rejects the ringing call without a
        // message and schedules an alarm.
        screen.findViewById(R.id.ll_remind_me).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.incoming_listview);
        choices.performItemClick(null, 0, 0);
        assertTrue(telecom.requests.contains("rejectCall " + id + " false null"));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // Item 0 is expected to trigger about five minutes ahead (300000 ms), with 5000 ms allowed
        // for time spent in the test.
        assertEquals(5 * 60000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 5000);
        // a reminder for another caller keeps its own alarm
        telecom.addCall(BOB, Call.STATE_RINGING);
        Robolectric.buildActivity(Ios_Parent_Call_Activity.class, new Intent(app, Ios_Parent_Call_Activity.class)
                .putExtra("incomingNumber", BOB).putExtra("isNew", true)).setup().get().findViewById(R.id.ll_remind_me).performClick();
        settle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.incoming_listview)).performItemClick(null, 0, 0);
        // Two alarms show that Bob's reminder did not replace Alice's.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        // Advances the looper clock by five minutes before firing Alice's alarm, which was kept
        // from earlier, so its work runs as if at its trigger time.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.MINUTES);
        shadowOf(alarms).fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        // 4245 is the reminder's notification id, separate from the missed-call one.
        Notification n = shadowOf(notifications).getNotification(4245);
        assertEquals("Call Reminder For \u2981 Alice Archer", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Bitmap photo = ((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap(); // Alice's photo (#3F51B5), not the default avatar
        // Samples a pixel at mid width and one eighth of the height, where the photo is expected.
        // A summed channel difference under 16 absorbs scaling while still telling this photo
        // apart from the default avatar.
        int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 8);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 0x3F) + Math.abs(Color.green(pixel) - 0x51) + Math.abs(Color.blue(pixel) - 0xB5) < 16);
        assertTrue(shadowOf(n.contentIntent).getSavedIntent().getBooleanExtra("checkAddCall", false));
        assertEquals("CALL", n.actions[0].title.toString());
        // The CALL action starts the notification service, built here by hand. That service starts
        // the main activity, which places the call once it is set up.
        Robolectric.buildService(Ios_Notification_Service.class, shadowOf(n.actions[0].actionIntent).getSavedIntent()).create().startCommand(0, 1);
        Intent main = nextActivity(Ios_Main_Activity.class);
        Robolectric.buildActivity(Ios_Main_Activity.class, main).setup();
        settle();
        assertEquals(ALICE, shadowOf(telecomManager).getLastOutgoingCall().address.getSchemeSpecificPart());
    }
}
