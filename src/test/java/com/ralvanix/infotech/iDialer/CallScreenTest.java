/*
 * Covers what the user sees while a call rings and runs. For the incoming-call notification, that
 * means its name, layouts and buttons. For the full call screen, it means the wallpaper, answer
 * controls, in-call buttons, quick replies, and swapping and merging two calls. The service shows
 * either the notification or the screen for a ringing call, so ringToNotification keeps ringing
 * and hanging up until a notification appears. Button presses are checked through the request
 * strings the Telecom helper records, and PendingIntents are followed by building the started
 * service by hand. setUp turns off the post-call screen and clears the service's static caller
 * name before each test.
 */
package com.ralvanix.infotech.iDialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.telecom.Call;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ncorti.slidetoact.SlideToActView;
import com.ralvanix.infotech.iDialer.Pure_Player_View.Ios_Player_View;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity;
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application;
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.ralvanix.infotech.iDialer.services.Ios_Call_Service;
import com.ralvanix.infotech.iDialer.services.Ios_Notification_Service;
import host.Telecom;
import java.io.File;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The incoming-call notification and the call screen, on calls handed over by telecom. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    static final String ALICE = "+12025550101", BOB = "+12025550102", CAROL = "+12025550103";
    Ios_Call_Application app;
    Save_Preference preference;
    Telecom telecom;

    @Before
    public void setUp() throws Exception {
        app = (Ios_Call_Application) RuntimeEnvironment.getApplication();
        PhoneFixture.install();
        preference = new Save_Preference(app);
        // With the post-call screen off, disconnecting a call does not add its activity to the
        // queue the tests read.
        preference.setBoolean("PostCallScreen", false);
        Ios_Call_Service.contant_name = null; // a static: not an earlier test's caller
        telecom = new Telecom(Ios_Call_Service.class);
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(150);
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Rings calls from number until the service picks the notification (it picks it or the screen at random). */
    Notification ringToNotification(String number) throws Exception {
        // Makes up to 12 tries. Each try drains the started activities and returns the first
        // notification with a full-screen intent; otherwise it disconnects that call and rings
        // again.
        for (int i = 0; i < 12; i++) {
            String id = telecom.addCall(number, Call.STATE_RINGING);
            settle();
            while (shadowOf(app).getNextStartedActivity() != null) ; // the screen the tries opened
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications())
                if (n.fullScreenIntent != null) return n;
            telecom.setState(id, number, Call.STATE_DISCONNECTED);
        }
        throw new AssertionError("no incoming-call notification");
    }

    /** Taps a view of the notification's layout and runs the service its PendingIntent starts. */
    void tapAndRunService(Notification n, int viewId) {
        // Inflates the RemoteViews into a throwaway parent so that clicks fire their
        // PendingIntents, whose service start Robolectric records.
        View view = n.contentView.apply(app, new FrameLayout(app));
        view.findViewById(viewId).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Ios_Notification_Service.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(Ios_Notification_Service.class, started).create().startCommand(0, 1);
    }

    @Test
    public void notificationNamesCallerOpensCallScreenAndAnswers() throws Exception {
        Notification n = ringToNotification(ALICE);
        // The id of the lone remaining call, used to match request strings.
        String id = telecom.service.getCalls().get(0).getDetails().getTelecomCallId();
        assertEquals(R.layout.incoming_call_notification, n.contentView.getLayoutId());
        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("Alice Archer", ((TextView) view.findViewById(R.id.txt_noti_name)).getText().toString());
        assertEquals("Alice Archer", Ios_Call_Service.contant_name);
        Intent full = shadowOf(n.fullScreenIntent).getSavedIntent();
        assertEquals(Ios_Parent_Call_Activity.class.getName(), full.getComponent().getClassName());
        assertEquals(ALICE, full.getStringExtra("incomingNumber"));

        // The message icon starts an sms: activity directly, while the start and end icons go
        // through the notification service.
        view.findViewById(R.id.iv_noti_message).performClick();
        assertEquals("sms:" + ALICE, shadowOf(app).getNextStartedActivity().getData().toString());
        tapAndRunService(n, R.id.iv_noti_start);
        // The 0 after the id is the audio-only video state.
        assertTrue(telecom.requests.toString(), telecom.requests.contains("answerCall " + id + " 0"));
        assertEquals(Ios_Parent_Call_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "night")
    public void unknownCallerInNightModeUsesChosenDarkLayoutAndDeclines() throws Exception {
        // Layout choice 3 under the night qualifier is expected to give the third dark layout.
        preference.setInteger("noti_view", 3);
        Notification n = ringToNotification("5550199");
        String id = telecom.service.getCalls().get(0).getDetails().getTelecomCallId();
        assertEquals(R.layout.dark_incoming_call_notification3, n.contentView.getLayoutId());
        View view = n.contentView.apply(app, new FrameLayout(app));
        // A number with no contact is shown as the name, and the separate number line is hidden so
        // the number is not shown twice.
        assertEquals("5550199", ((TextView) view.findViewById(R.id.txt_noti_name)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.txt_noti_number).getVisibility());
        tapAndRunService(n, R.id.iv_noti_end);
        // "false null" means the call is rejected with no text message.
        assertTrue(telecom.requests.toString(), telecom.requests.contains("rejectCall " + id + " false null"));
    }

    Ios_Parent_Call_Activity openScreen(String number) throws Exception {
        // Uses the same extras the reminder test uses to open the ringing screen.
        Intent intent = new Intent(app, Ios_Parent_Call_Activity.class).putExtra("incomingNumber", number).putExtra("isNew", true);
        Ios_Parent_Call_Activity activity = Robolectric.buildActivity(Ios_Parent_Call_Activity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The video the call screen's wallpaper player is shown playing. */
    static Uri wallpaper(Ios_Parent_Call_Activity a) {
        Ios_Player_View player = a.findViewById(R.id.player_wallpaper);
        assertEquals(View.VISIBLE, player.getVisibility());
        // Reads the URI of the item the ExoPlayer inside the wallpaper view is currently holding.
        return ((PlayerView) player.findViewById(R.id.playerView_exo)).getPlayer().getCurrentMediaItem().localConfiguration.uri;
    }

    /**
     * Returns the view's y position on screen, from getLocationOnScreen.
     */
    static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /**
     * Returns the view's x position on screen, from getLocationOnScreen.
     */
    static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    /**
     * The relative paths are resolved against the working directory and made absolute, so that
     * Uri.fromFile matches the URI the player holds.
     */
    static final File HEART = new File("stubs/data/catalogue/files/video/Love/Heart.mp4").getAbsoluteFile(),
            ROSE = new File("stubs/data/catalogue/files/video/Love/Rose.mp4").getAbsoluteFile();

    @Test
    public void callScreenAnswersAndRunsTheActiveCall() throws Exception {
        preference.setString("videouri", HEART.getPath()); // the theme set for all contacts
        preference.setBoolean("alvideo", true);
        String id = telecom.addCall(ALICE, Call.STATE_RINGING);
        Ios_Parent_Call_Activity a = openScreen(ALICE);
        assertEquals(Uri.fromFile(HEART), wallpaper(a));
        // While ringing, the incoming panel shows and the custom buttons stay hidden, because no
        // CallGreen image is set.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_incoming).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_custom_btn).getVisibility());
        assertEquals("Alice Archer", ((TextView) a.findViewById(R.id.txt_contactName)).getText().toString());
        // The number line joins a SIM label, a separator character and the number.
        assertEquals("SIM 1 \u2981 " + ALICE, ((TextView) a.findViewById(R.id.txt_cont_number)).getText().toString());
        // no CallGreen image: answered by the slider
        ((SlideToActView) a.findViewById(R.id.slide_to_receive)).completeSlider();
        settle();
        assertTrue(telecom.requests.contains("answerCall " + id + " 0"));

        telecom.setState(id, ALICE, Call.STATE_ACTIVE);
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.rl_incoming).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_outGoing).getVisibility());
        // The timer is expected to read as minutes and two-digit seconds.
        assertTrue(((TextView) a.findViewById(R.id.chronometer)).getText().toString().matches("\\d+:\\d\\d"));
        a.setConfName(); // as for a merged call, with none on hold
        assertTrue(a.findViewById(R.id.iv_conference_info).isShown());
        a.findViewById(R.id.ll_mute).performClick();
        a.findViewById(R.id.ll_keyBoard).performClick();
        a.findViewById(R.id.ll_key_five).performClick();
        assertEquals("5", ((TextView) a.findViewById(R.id.txtKeypadDial)).getText().toString());
        settle(); // the keypad's digits stand below the timer
        // The keypad's digits must start at or below the bottom edge of the timer's row.
        assertTrue(top(a.findViewById(R.id.txtKeypadDial)) >= top(a.findViewById(R.id.lnrcall)) + a.findViewById(R.id.lnrcall).getHeight());
        a.findViewById(R.id.ll_Speaker).performClick();
        a.findViewById(R.id.ll_hold).performClick();
        a.findViewById(R.id.ll_call_Decline).performClick();
        // "setAudioRoute 8" is the speaker route. Each expected string comes from one of the
        // buttons pressed above.
        assertTrue(telecom.requests.toString(), telecom.requests.containsAll(List.of("mute true", "playDtmfTone " + id + " 5",
                "setAudioRoute 8 null", "holdCall " + id, "disconnectCall " + id)));
        a.findViewById(R.id.ll_add_call).performClick();
        // Add call opens a contact list flagged with checkContacts.
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("checkContacts", false));
    }

    @Test
    public void ringingPanelFollowsAnswerLeftAndQuickRepliesThenSwapsAndMergesTwoCalls() throws Exception {
        // custom buttons with AnswerLeft off: the green button declines
        preference.setString(Ios_Constant.cgreen, "android.resource://" + app.getPackageName() + "/" + R.drawable.icon_call);
        preference.setBoolean("AnswerLeft", false);
        // Bob's own theme, under his number as stored, wins over the one for all contacts
        preference.setString("videouri", HEART.getPath());
        preference.setBoolean("alvideo", true);
        // VideoSave is keyed by the number as the contact stores it, not by the caller's E.164
        // form.
        app.getSharedPreferences("VideoSave", 0).edit().putString("(202) 555-0102", ROSE.getPath()).commit();
        String ringing = telecom.addCall(BOB, Call.STATE_RINGING);
        Ios_Parent_Call_Activity a = openScreen(BOB);
        assertEquals(Uri.fromFile(ROSE), wallpaper(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_custom_btn).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.slide_to_receive).getVisibility());
        assertTrue(left(a.findViewById(R.id.iv_btn_accepted)) < left(a.findViewById(R.id.iv_btn_decline))); // AnswerLeft's view is the left one
        a.findViewById(R.id.iv_btn_accepted).performClick();
        // With AnswerLeft off, the accept view on the left rejects the call.
        assertTrue(telecom.requests.contains("rejectCall " + ringing + " false null"));
        // the message sheet lists the seeded quick replies and rejects with the chosen one
        a.findViewById(R.id.ll_message).performClick();
        ListView replies = ShadowDialog.getLatestDialog().findViewById(R.id.incoming_listview);
        // The fixture seeds four quick replies.
        assertEquals(4, replies.getAdapter().getCount());
        replies.performItemClick(null, 1, 1);
        // "true" plus the reply text means the call is rejected with a message, here the second
        // reply.
        assertTrue(telecom.requests.contains("rejectCall " + ringing + " true " + replies.getAdapter().getItem(1)));
        telecom.setState(ringing, BOB, Call.STATE_DISCONNECTED);
        settle();
        // Once Bob's only call ends, the screen finishes.
        assertTrue(a.isFinishing());

        // a call waiting answered while another is on: swap resumes the held one, merge conferences them
        String held = telecom.addCall(ALICE, Call.STATE_ACTIVE);
        // A photo path as the contact's theme hides the video player.
        app.getSharedPreferences("VideoSave", 0).edit().putString("+1 202-555-0101",
                new File("stubs/data/catalogue/files/photo/1.jpg").getAbsolutePath()).commit(); // Alice's photo theme
        a = openScreen(ALICE);
        assertEquals(View.GONE, a.findViewById(R.id.player_wallpaper).getVisibility());
        String active = telecom.addCall(CAROL, Call.STATE_RINGING);
        // With Alice held and Carol active, the screen offers Merge, and the swap line names the
        // held contact.
        telecom.setState(held, ALICE, Call.STATE_HOLDING);
        telecom.setState(active, CAROL, Call.STATE_ACTIVE);
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_Merge).getVisibility());
        assertEquals("Alice Archer", ((TextView) a.findViewById(R.id.txt_contact_swap)).getText().toString());
        a.findViewById(R.id.ll_Swap).performClick();
        a.findViewById(R.id.ll_Merge).performClick();
        // Swap unholds the held call, and Merge conferences the active call with the held one.
        assertTrue(telecom.requests.toString(), telecom.requests.containsAll(List.of("unholdCall " + held, "conference " + active + " " + held)));
    }
}
