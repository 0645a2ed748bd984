/*
 * Covers the main activity's tab panels, keypad dialling with SIM choice and the speed-dial slots,
 * with the app holding the dialer role, set as default dialer and granted all of OnboardingTest's
 * permissions before each test. sims() registers call-capable phone accounts and matching
 * subscriptions, so tests can check which PhoneAccountHandle an outgoing call carries through
 * ShadowTelecomManager. Results are read from Save_Preference values, the Ios_Tiny_db object store
 * and started intents; waitFor and layOut cover lists that load or lay out only once the main
 * looper runs.
 */
package com.ralvanix.infotech.iDialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Favourite_Add_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Speed_Dial_Activity;
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Wallpaper;
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_SpeedDial_Model;
import com.ralvanix.infotech.iDialer.Utill.Ios_Tiny_db;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;

import host.CatalogueServer;
import host.DeviceProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelecomManager;

/** The main screen, keypad dialling and speed dial. */
@RunWith(RobolectricTestRunner.class)
public class MainKeypadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp; reading outgoing calls through it shows which number and account the app
     * dialled.
     */
    private ShadowTelecomManager telecom;
    /**
     * Filled by sims(): index i holds the handle of "SIM i+1".
     */
    private final List<PhoneAccountHandle> sims = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DeviceProvider.install(app);
        // The role and the default dialer package are both set, so the app finds itself as the
        // dialer whichever of the two it checks.
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        telecom = shadowOf(app.getSystemService(TelecomManager.class));
        telecom.setDefaultDialerPackage(app.getPackageName());
        shadowOf(app).grantPermissions(OnboardingTest.PERMISSIONS);
    }

    /** The device's SIMs: one subscription and one call-capable phone account each. */
    private void sims(int count, boolean withDefault) {
        List<SubscriptionInfo> subs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Handle ids are "1", "2" and so on, under the phone service component, each
            // registered as an enabled call provider for a SIM subscription.
            PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName("com.android.phone", "TelephonyConnectionService"), "" + (i + 1));
            app.getSystemService(TelecomManager.class).registerPhoneAccount(PhoneAccount.builder(handle, "SIM " + (i + 1))
                    .setIsEnabled(true).setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER | PhoneAccount.CAPABILITY_SIM_SUBSCRIPTION).build());
            sims.add(handle);
            // Subscription ids start at 1 and slot indexes at 0, matching the handle with the same
            // number.
            subs.add(SubscriptionInfoBuilder.newBuilder().setId(i + 1).setSimSlotIndex(i).setDisplayName("SIM " + (i + 1)).buildSubscriptionInfo());
        }
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(subs);
        // With no default, the keypad's call button has to ask which SIM to use.
        if (withDefault) telecom.setDefaultOutgoingPhoneAccount("tel", sims.get(0));
    }

    private Ios_Main_Activity main(Intent intent) {
        Ios_Main_Activity main = Robolectric.buildActivity(Ios_Main_Activity.class, intent).setup().get();
        // Idling runs what setup posted to the main looper, so panels and lists are in place
        // before a test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at (1, 1) in the view; only the action varies
        // from one call to the next.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Sleeping in real time gives background threads time to work, and idling then runs
            // what they posted to the main looper; after 100 rounds (about 5 s) the last assertion
            // fails.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void layOut(View list) {
        shadowOf(Looper.getMainLooper()).idle();
        // A tall exact size, 360 by 2000 px, so the RecyclerView lays out the rows the test
        // fetches with findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
    }

    @Test
    public void tabsSwitchPanelsAndTelIntentOpensKeypad() {
        Ios_Main_Activity main = main(null);
        Save_Preference pref = new Save_Preference(app);
        // The wallpaper panel is the first one shown when nothing else is asked for.
        assertTrue(shown(main, R.id.rl_wallpaper));
        // Each entry holds the tab button, the panel it shows and the tab_order value that is
        // stored; wallpaper stores 1.
        int[][] tabs = {{R.id.ll_keypadBtn, R.id.rl_keypad, 2}, {R.id.ll_contactBtn, R.id.rl_contact, 3},
                {R.id.ll_favoriteBtn, R.id.rl_favourite, 4}, {R.id.ll_settingBtn, R.id.rl_setting, 5}, {R.id.ll_WallpaperBtn, R.id.rl_wallpaper, 1}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            assertTrue(shown(main, tab[1]));
            assertEquals(tab[2], pref.getInteger("tab_order"));
        }
        main.findViewById(R.id.ll_contactBtn).performClick();
        // Back from any other tab returns to the wallpaper tab instead of closing, and stores
        // tab_order 1.
        main.onBackPressed();
        assertEquals(1, pref.getInteger("tab_order"));
        assertTrue(shown(main, R.id.rl_wallpaper));

        Ios_Main_Activity dial = main(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:(202) 555-0102")));
        assertTrue(shown(dial, R.id.rl_keypad));
        // A tel: URI in ACTION_DIAL opens the keypad with that number, and since it matches Bob
        // the label shows his name.
        assertEquals("(202) 555-0102", text(dial, R.id.txt_phone_number));
        assertEquals("Bob Brown", text(dial, R.id.txt_add_number));
    }

    @Test
    public void addCallExtraOpensTheContactsPanel() { // checkAddCall: RecentsTest; placeCall: AfterCallTest's reminder
        assertTrue(shown(main(new Intent().putExtra("checkContacts", true)), R.id.rl_contact));
    }

    @Test
    public void keypadTypesDeletesAndCallsOnTheDefaultSim() throws Exception {
        sims(1, true);
        Ios_Main_Activity main = main(null);
        main.findViewById(R.id.ll_keypadBtn).performClick();
        // empty number: the call button fills in the latest recent number
        waitFor(() -> main.getIosRecent().getRecentAllAdapter() != null);
        main.findViewById(R.id.iv_callBtn).performClick();
        assertEquals("+12025550101", text(main, R.id.txt_phone_number));
        // On an empty field the call button only fills in the number and places no call.
        assertTrue(telecom.getAllOutgoingCalls().isEmpty());

        main.findViewById(R.id.ll_WallpaperBtn).performClick();
        main.findViewById(R.id.ll_keypadBtn).performClick();
        // Leaving the keypad and coming back empties the field.
        assertEquals("", text(main, R.id.txt_phone_number));
        // A long press on zero types "+", so the digits that follow build "+2025*#".
        main.findViewById(R.id.cv_zero).performLongClick();
        for (int id : new int[]{R.id.cv_two, R.id.cv_zero, R.id.cv_two, R.id.cv_five, R.id.cv_star, R.id.cv_haseTag}) {
            main.findViewById(id).performClick();
        }
        assertEquals("+2025*#", text(main, R.id.txt_phone_number));
        View clear = main.findViewById(R.id.iv_clear);
        touch(clear, MotionEvent.ACTION_DOWN);           // one at once, one more after 200 ms
        touch(clear, MotionEvent.ACTION_MOVE);           // the finger moves a little and keeps holding
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        touch(clear, MotionEvent.ACTION_UP);
        // A full second after the finger lifts, no further deletions happen: only two characters
        // went, leaving "+2025".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("+2025", text(main, R.id.txt_phone_number));
        main.findViewById(R.id.iv_callBtn).performClick();
        ShadowTelecomManager.OutgoingCallRecord call = telecom.getLastOutgoingCall();
        assertEquals("+2025", call.address.getSchemeSpecificPart());
        // With one SIM set as default, the call goes out at once on that account, with no dialog.
        assertEquals(sims.get(0), call.extras.getParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    @Test
    public void numberBubblePastesLettersAsDigitsAndUnknownNumbersCanBeAdded() {
        Ios_Main_Activity main = main(null);
        main.findViewById(R.id.ll_keypadBtn).performClick();
        main.findViewById(R.id.txt_phone_number).performClick();
        // Tapping the number shows the copy/paste bubble; copy stays hidden while the field is
        // empty.
        assertTrue(shown(main, R.id.bubble_view));
        assertEquals(View.GONE, main.findViewById(R.id.txt_copy).getVisibility());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("n", "1-800-FLOWERS"));
        main.findViewById(R.id.txt_paste).performClick();
        // Pasted letters become keypad digits and dashes are dropped: "1-800-FLOWERS" gives 1800
        // then F3 L5 O6 W9 E3 R7 S7, that is "18003569377".
        assertEquals("18003569377", text(main, R.id.txt_phone_number));
        // No contact has this number, so the label offers adding it.
        assertEquals("Add Number", text(main, R.id.txt_add_number));

        main.findViewById(R.id.txt_add_number).performClick();
        Intent insert = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(android.provider.ContactsContract.Contacts.CONTENT_URI, insert.getData());
        // Only the digits are compared, as the phone extra may be formatted differently.
        assertEquals("18003569377", insert.getStringExtra("phone").replaceAll("\\D", ""));

        main.findViewById(R.id.txt_phone_number).performClick();
        main.findViewById(R.id.txt_copy).performClick();
        // With a number in the field the bubble's copy is shown and puts the bare digits on the
        // clipboard.
        assertEquals("18003569377", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutDefaultSimTheChooserPlacesTheCallAndKeepsTheChoice() {
        sims(2, false);
        Ios_Main_Activity main = main(null);
        main.findViewById(R.id.ll_keypadBtn).performClick();
        main.findViewById(R.id.cv_nine).performClick();
        main.findViewById(R.id.iv_callBtn).performClick();
        // Two SIMs and no default: the first click places nothing and opens the SIM chooser with
        // one row per SIM.
        assertTrue(telecom.getAllOutgoingCalls().isEmpty());
        Dialog chooser = ShadowDialog.getLatestDialog();
        LinearLayout options = chooser.findViewById(R.id.ll_sim_option);
        assertEquals(2, options.getChildCount());
        assertEquals("SIM 2", ((TextView) options.getChildAt(1).findViewById(R.id.txt_sim_name)).getText().toString());
        // Choosing the second row places the call on SIM 2 and stores its index, 1, as defaultSim
        // for later calls.
        options.getChildAt(1).performClick();
        assertEquals(sims.get(1), telecom.getLastOutgoingCall().extras.getParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
        assertEquals(1, new Save_Preference(app).getInteger("defaultSim"));
    }

    @Test
    public void longPressCallsTheSpeedDialNumberOrOffersToSetIt() throws Exception {
        // Main refreshes its wallpaper list on every returned result: the catalogue must have loaded,
        // which starts on the (sticky) connectivity broadcast the device holds
        CatalogueServer.start();
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        sims(1, true);
        Ios_Main_Activity main = main(null);
        main.findViewById(R.id.ll_keypadBtn).performClick();
        // A long press on 5 with no speed-dial slot set offers to set one instead of calling.
        main.findViewById(R.id.cv_five).performLongClick();
        assertTrue(telecom.getAllOutgoingCalls().isEmpty());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Speed Dial", ((TextView) offer.findViewById(R.id.txt_main_title)).getText().toString());
        // Confirming starts the favourite picker for result, in speedDial mode.
        offer.findViewById(R.id.txt_ok).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        waitFor(() -> Ios_Wallpaper.rv_photoList.getAdapter() != null); // this Main's list (the static adapter may be an earlier test's)
        assertEquals(Ios_Favourite_Add_Activity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("speedDial", pick.intent.getStringExtra("from"));
        // The picker's result is faked with contact id "2"; the app then saves the slot under
        // speedDial_5 with that contact's name and number.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("contact_id", "2"));
        Ios_SpeedDial_Model slot = new Ios_Tiny_db(app).getObject("speedDial_5", Ios_SpeedDial_Model.class);
        assertEquals("Bob Brown", slot.getStringName());

        main.findViewById(R.id.cv_five).performLongClick();
        // Once the slot is set, the same long press calls its saved number straight away on the
        // default SIM.
        assertEquals("(202) 555-0102", telecom.getLastOutgoingCall().address.getSchemeSpecificPart());
    }

    @Test
    public void speedDialScreenListsEditsAndRemovesSlots() throws Exception {
        Ios_Tiny_db db = new Ios_Tiny_db(app);
        // Slot 2 is filled beforehand, under key speedDial_2.
        db.putObject("speedDial_2", new Ios_SpeedDial_Model("Carol Chen", "+1 202-555-0103"));
        Ios_Speed_Dial_Activity activity = Robolectric.buildActivity(Ios_Speed_Dial_Activity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_speed_dial);
        waitFor(() -> list.getAdapter() != null);
        layOut(list);
        // Nine rows, one per keypad digit from 1 to 9, so adapter position p is digit p + 1.
        assertEquals(9, list.getAdapter().getItemCount());
        View row2 = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Carol Chen", ((TextView) row2.findViewById(R.id.txt_name_speed)).getText().toString());

        // remove slot 2 through its menu
        row2.findViewById(R.id.ll_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item's listener is called directly, since the shadow popup shows no views to
        // tap.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.remove_dial));
        assertNull(db.getObject("speedDial_2", Ios_SpeedDial_Model.class));
        layOut(list);
        // Once slot 2 is removed, its row turns back into the empty add row.
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_addData_speed).getVisibility() == View.VISIBLE);

        // set slot 1 from a picked contact
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("speedDial", pick.intent.getStringExtra("from"));
        // Clicking the empty row at position 0 picks for slot 1; contact id "1" is stored there as
        // Alice Archer.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("contact_id", "1"));
        assertEquals("Alice Archer", db.getObject("speedDial_1", Ios_SpeedDial_Model.class).getStringName());
    }
}
