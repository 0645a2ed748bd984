/*
 * Robolectric tests of what happens when the process starts: Ios_Call_Application seeding quick
 * replies and choosing night mode, and the routing done by Ios_Splash_Activity. Remote
 * configuration reaches the app as a properties-style file whose path is put in the
 * idialer.remoteconfig system property, and first-run flags stored in three preference files
 * decide the next screen. splash() writes that file, runs the splash for five seconds of looper
 * time and returns the activity it started. clearConfig removes the property after each test, so
 * the next test starts with no remote values.
 */
package com.ralvanix.infotech.iDialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.ralvanix.infotech.iDialer.Activity.Ios_Call_Permission_Activity;
import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Activity.Ios_Splash_Activity;
import com.ralvanix.infotech.iDialer.Activity.Ios_Start_Activity;
import com.ralvanix.infotech.iDialer.Activity.Privacy_Activity;
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_Quick_Model;
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application;
import com.ralvanix.infotech.iDialer.Utill.Ios_Tiny_db;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import host.DeviceSettings;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Application start and splash routing. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Holds the remote-config files; JUnit deletes the folder after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * JUnit makes a new instance per test, so this initialiser gives each test its own
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void processStart() throws Exception {
        DeviceSettings.startProviders(app);
    }

    @After
    public void clearConfig() {
        // System properties are process-wide; without clearing, a later test would read a path
        // into an earlier test's temporary folder, already deleted.
        System.clearProperty("idialer.remoteconfig");
    }

    /** Runs the splash with the given remote-config template and returns the screen it opens. */
    private Intent splash(String template) throws Exception {
        // A null template leaves the property as it is: unset, so the splash sees no remote
        // values, unless the test set it itself, as the missing-file case does.
        if (template != null) {
            File file = tmp.newFile();
            Files.writeString(file.toPath(), template);
            System.setProperty("idialer.remoteconfig", file.getPath());
        }
        Ios_Splash_Activity splash = Robolectric.buildActivity(Ios_Splash_Activity.class).setup().get();
        // Five seconds of looper time cover the splash's delayed work before it starts its next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(app).getNextStartedActivity();
        // A splash that moves on must also finish; when nothing starts, as when offline, null is
        // returned and the splash stays open.
        if (next != null) assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void applicationSeedsQuickRepliesOnceAndTakesNightModeFromSystemTheme() {
        // Robolectric creates the manifest's application class and runs its onCreate before the
        // test, so the seeded list is already present.
        assertTrue(app instanceof Ios_Call_Application);
        Ios_Tiny_db db = new Ios_Tiny_db(app);
        ArrayList<Ios_Quick_Model> list = db.getListObject("quickResList", Ios_Quick_Model.class);
        // Four replies in a fixed order; the first and the last are compared with their string
        // resources.
        assertEquals(4, list.size());
        assertEquals(app.getString(R.string.meeting_right_now), list.get(0).getStringMessage());
        assertEquals(app.getString(R.string.not_convenient), list.get(3).getStringMessage());
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());

        // Removing one reply and running onCreate again shows seeding happens once: the list stays
        // at 3 instead of being refilled to 4.
        list.remove(0);
        db.putListObject("quickResList", list);
        // With 102 stored under systemTheme, the repeated onCreate is expected to set
        // MODE_NIGHT_YES; with nothing stored it gave MODE_NIGHT_FOLLOW_SYSTEM.
        new Save_Preference(app).setInteger("systemTheme", 102);
        app.onCreate(); // next process start
        assertEquals(3, db.getListObject("quickResList", Ios_Quick_Model.class).size());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void splashOpensTheScreenRemoteConfigSelects() throws Exception {
        // privacy_screen_show=true sends a first run, with no flags stored, to Privacy_Activity.
        Intent next = splash("privacy_screen_show=true\n");
        assertEquals(Privacy_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashRoutingFollowsTheStoredFirstRunSteps() throws Exception {
        // no remote values: the permission screen comes first
        assertEquals(Ios_Call_Permission_Activity.class.getName(), splash(null).getComponent().getClassName());
        // privacy already accepted: the permission screen, even with the privacy flag
        app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        // Each step commits one more first-run flag, and the expected screen moves from the
        // permission screen to Start and then to Main.
        assertEquals(Ios_Call_Permission_Activity.class.getName(),
                splash("privacy_screen_show=true\n").getComponent().getClassName());
        // permissions done: Start when start_screen_show, then Main once Start has been seen
        app.getSharedPreferences("call_permission", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        assertEquals(Ios_Start_Activity.class.getName(), splash("start_screen_show=true\n").getComponent().getClassName());
        app.getSharedPreferences("Home_Screen", Context.MODE_PRIVATE).edit().putBoolean("Screen", false).commit();
        assertEquals(Ios_Main_Activity.class.getName(), splash("start_screen_show=true\n").getComponent().getClassName());
        // with app-open ads on, the same routing runs once both app-open units fail to load
        assertEquals(Ios_Main_Activity.class.getName(), splash("app_open_show_ads=true\napp_open=open-a\napp_open_1=open-b\n").getComponent().getClassName());
        // a remote-config fetch that fails shows a toast and routes with the default values
        System.setProperty("idialer.remoteconfig", new File(tmp.getRoot(), "missing.properties").getPath());
        // The property now names a file that does not exist, and splash(null) leaves it set, so
        // the fetch fails; the flags stored earlier in this test still lead to Main.
        assertEquals(Ios_Main_Activity.class.getName(), splash(null).getComponent().getClassName());
        assertEquals("Fetch failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineSplashShowsRetryDialogThatRestartsIt() throws Exception {
        // With no active network the splash starts nothing and shows a toast and a retry dialog
        // instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(splash(null));
        assertEquals("Please connect internet", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The intent checked is the first one queued, since the offline splash started nothing
        // before the retry click.
        dialog.findViewById(R.id.cv_try_again).performClick();
        assertEquals(Ios_Splash_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
