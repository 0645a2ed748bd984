/*
 * Drives the onboarding screens under Robolectric. It covers the privacy checkboxes, the
 * permission screen's three steps (dialer role, runtime permissions, continue), the denied path to
 * app settings, the start screen's role, permission and network checks, and the exit prompt on
 * Back. setUp makes another package the default dialer, so each test starts without the role, and
 * tests that need it call becomeDefaultDialer first. Outcomes are read from started intents,
 * toasts, the latest dialog and shared preferences.
 */
package com.ralvanix.infotech.iDialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvanix.infotech.iDialer.Activity.Ios_Call_Permission_Activity;
import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Activity.Ios_Start_Activity;
import com.ralvanix.infotech.iDialer.Activity.Privacy_Activity;
import com.ralvanix.infotech.iDialer.Ads.ADS_ID;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.ralvanix.infotech.iDialer.services.Service.Get_Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Privacy, default dialer and permissions, the start screen and the exit prompt. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Granted together with the dialer role so the start and main screens see the app as fully set
     * up; besides framework constants it includes a plain alarm permission string.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE, "com.android.alarm.permission.SET_ALARM", Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * Robolectric gives each test a fresh application, so preferences and shadow state written
     * through it do not carry into the next test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private TelecomManager telecom;

    @Before
    public void setUp() {
        // ADS_ID.INSTANCE is one shared object whose fields other tests set, such as the
        // privacy-policy URL, so the start-screen flag is reset here before every test.
        ADS_ID.INSTANCE.setStart_screen_show(false);
        telecom = app.getSystemService(TelecomManager.class);
        shadowOf(telecom).setDefaultDialerPackage("com.android.dialer"); // the phone's own dialer is default
    }

    /**
     * Sets both places the dialer status can be read from: the held dialer role in RoleManager and
     * the default dialer package in TelecomManager, so the two shadows agree.
     */
    private void becomeDefaultDialer() {
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        shadowOf(telecom).setDefaultDialerPackage(app.getPackageName());
    }

    /** The next screen the activity opened; runtime-permission prompts are the host's, not screens. */
    static Intent next(Activity activity) {
        // Robolectric records permission requests as started activities, so those are skipped and
        // the first other intent is returned, or null when none is left; each call consumes the
        // intents it reads.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    private static void allowInDialog() {
        // The permission screen shows an explanation dialog before each step acts; this presses
        // its allow text in the most recent dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_allow_per).performClick();
    }

    @Test
    public void privacyNeedsBothBoxesThenOpensPermissionScreen() {
        // With only the first box checked, Accept must toast, start nothing and leave isFirstRun
        // unwritten; the default argument true means a false value can only come from a write.
        Privacy_Activity activity = Robolectric.buildActivity(Privacy_Activity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.first_check)).setChecked(true);
        activity.findViewById(R.id.accept_button).performClick();
        assertEquals("Check above options to continue", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
        assertTrue(app.getSharedPreferences("PREFERENCE", 0).getBoolean("isFirstRun", true));

        ((CheckBox) activity.findViewById(R.id.second_check)).setChecked(true);
        activity.findViewById(R.id.accept_button).performClick();
        // Both boxes checked: Accept stores isFirstRun false in the PREFERENCE file and then opens
        // the permission screen.
        assertFalse(app.getSharedPreferences("PREFERENCE", 0).getBoolean("isFirstRun", true));
        assertEquals(Ios_Call_Permission_Activity.class.getName(),
                next(activity).getComponent().getClassName());
    }

    @Test
    public void roleThenPermissionsThenLeavesForMain() {
        Ios_Call_Permission_Activity activity = Robolectric.buildActivity(Ios_Call_Permission_Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Back before setup is refused with a toast and the activity stays open.
        activity.onBackPressed();
        assertEquals("First Give Permission", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // step 1: the dialer role
        activity.findViewById(R.id.cv_continue).performClick();
        assertEquals(app.getString(R.string.titleper), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_name_title)).getText().toString());
        allowInDialog();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // The role request must carry request code 320; receiveResult below looks the code up from
        // this same intent, so the result reaches the handler for that code.
        assertEquals(320, request.requestCode);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.getAction());
        // Granted before the result is delivered, so whatever the activity checks on RESULT_OK
        // already sees the app holding the role.
        becomeDefaultDialer();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
        Save_Preference pref = new Save_Preference(app);
        // The role step stores SetDefault and inCall and ticks the first radio button.
        assertTrue(pref.getBoolean("SetDefault") && pref.getBoolean("inCall"));
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_caller)).isChecked());

        // step 2: the runtime permissions
        activity.findViewById(R.id.cv_continue).performClick();
        allowInDialog();
        // Request code 1 is the code passed to onRequestPermissionsResult below; the all-zero int
        // array equals PERMISSION_GRANTED for every entry.
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        // Granting in the shadow too makes checkSelfPermission agree with the result array passed
        // in.
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        activity.onRequestPermissionsResult(1, asked, granted);
        assertTrue(pref.getBoolean("SetGen"));
        // A fully granted result stores SetGen and starts Get_Service.
        assertEquals(Get_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // step 3: done
        activity.findViewById(R.id.cv_continue).performClick();
        // The third Continue writes isFirstRun false to the call_permission file and opens main
        // with CheckReconnect true.
        assertFalse(app.getSharedPreferences("call_permission", 0).getBoolean("isFirstRun", true));
        Intent next = next(activity);
        assertEquals(Ios_Main_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("CheckReconnect", false));
    }

    @Test
    public void deniedPermissionsLeadToTheAppSettingsDialog() {
        // The role is held before the screen is built, so the first Continue goes straight to the
        // runtime-permission step.
        becomeDefaultDialer();
        Ios_Call_Permission_Activity activity = Robolectric.buildActivity(Ios_Call_Permission_Activity.class).setup().get();
        activity.findViewById(R.id.cv_continue).performClick();
        allowInDialog();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Android delivers empty arrays when a request is interrupted; that must not be recorded
        // as a denial.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]); // an interrupted request
        assertFalse(new Save_Preference(app).getBoolean("isDenied"));
        int[] denied = new int[asked.length];
        // Every asked permission comes back as PERMISSION_DENIED.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(1, asked, denied);
        assertTrue(new Save_Preference(app).getBoolean("isDenied"));
        // After the denial isDenied is stored and the general radio button stays unchecked.
        assertFalse(((RadioButton) activity.findViewById(R.id.radio_general)).isChecked());

        // With isDenied set, the next Continue shows an AlertDialog instead of asking again; its
        // positive button should open this app's page in system settings.
        activity.findViewById(R.id.cv_continue).performClick();
        allowInDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a message on the main looper, so the looper
        // is drained before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = next(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    @Test
    public void startScreenChecksRolePermissionsAndNetwork() {
        // Set before the activity is built; the privacy link opens whatever URL ADS_ID holds.
        ADS_ID.INSTANCE.setPrivacy_policy("https://example.com/privacy");
        Ios_Start_Activity activity = Robolectric.buildActivity(Ios_Start_Activity.class).setup().get();
        // Building the start screen writes Screen false to Home_Screen; the default true argument
        // makes this check meaningful.
        assertFalse(app.getSharedPreferences("Home_Screen", 0).getBoolean("Screen", true));
        // not the default dialer yet: back to the permission screen
        activity.findViewById(R.id.cv_start_btn).performClick();
        // Without the role the start button sends the user back to the permission screen.
        assertEquals(Ios_Call_Permission_Activity.class.getName(), next(activity).getComponent().getClassName());

        becomeDefaultDialer();
        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.findViewById(R.id.cv_start_btn).performClick();
        // With the role and every permission granted, the same button opens main.
        assertEquals(Ios_Main_Activity.class.getName(), next(activity).getComponent().getClassName());

        // A null active network makes the next press start nothing and show a dialog with a
        // try-again button instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.cv_start_btn).performClick();
        assertNull(next(activity));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cv_try_again) != null);

        activity.findViewById(R.id.txt_privacy).performClick();
        Intent privacy = next(activity);
        // The privacy link opens an ACTION_VIEW intent whose data is the URL configured above.
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://example.com/privacy", privacy.getDataString());
    }

    @Test
    public void j38_backOnStartAndMainAsksBeforeLeaving() throws Exception {
        // Installs the host device providers before either screen is built.
        host.DeviceProvider.install(app);
        Ios_Start_Activity activity = Robolectric.buildActivity(Ios_Start_Activity.class).setup().get();
        // Back on the start screen shows an exit dialog; Cancel dismisses it and keeps the
        // activity, while Exit on a second prompt finishes it.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_exit).performClick();
        assertTrue(activity.isFinishing());

        // Main, on its wallpaper tab: the count of Back presses (ratingCnt) comes first, then the prompt
        becomeDefaultDialer();
        shadowOf(app).grantPermissions(PERMISSIONS);
        Ios_Main_Activity main = Robolectric.buildActivity(Ios_Main_Activity.class).setup().get();
        main.findViewById(R.id.ll_WallpaperBtn).performClick();
        main.onBackPressed();
        // Reads exactly 1 after one press because each test starts with an empty preference store.
        assertEquals(1, new Save_Preference(app).getInteger("ratingCnt"));
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.txt_exit) != null);
        dialog.findViewById(R.id.txt_cancel).performClick();
        // Cancel closes the prompt without finishing main; a third Back reopens it and Exit
        // finishes main.
        assertFalse(dialog.isShowing() || main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        assertTrue(main.isFinishing());
    }
}
