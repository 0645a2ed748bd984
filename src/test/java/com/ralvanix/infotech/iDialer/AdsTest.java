package com.ralvanix.infotech.iDialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Looper;

import com.ralvanix.infotech.iDialer.Activity.Ios_Splash_Activity;
import com.ralvanix.infotech.iDialer.Ads.ADS_ID;
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service;
import com.ralvanix.infotech.iDialer.Ads.Service_Native_Ad_Service;
import com.ralvanix.infotech.iDialer.Ads.Small_Native_Ad_Service;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Fake_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Ringtone_Activity;
import com.ralvanix.infotech.iDialer.services.Ios_Call_Service;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import host.DeviceSettings;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Ads: remote config switches interstitials on, every ad load comes back empty, and the screens still open. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void asInANewProcess() { // ADS_ID lives for the process: leave it as the next test's process would have it
        System.clearProperty("idialer.remoteconfig");
        ADS_ID.INSTANCE.setShow_third_interstitial(false);
        ADS_ID.INSTANCE.setShow_dialog(false);
        ADS_ID.INSTANCE.setInterstitial_first_time_show_ads(true);
        Ios_Call_Service.service_ad_native = Ios_Call_Service.service_ad_native_1 = Ios_Call_Service.service_ad_native_2 = null;
        Ios_Call_Service.service_re_ad_native = Ios_Call_Service.service_re_ad_native_1 = Ios_Call_Service.service_re_ad_native_2 = null;
    }

    @Test
    public void interstitialGateWithNoFillWaitsThenOpensTheScreen() throws Exception {
        DeviceSettings.startProviders(app);
        ADS_ID.INSTANCE.setInterstitial_first_time_show_ads(true); // a new process: the first-time ad is still due
        File config = tmp.newFile();
        Files.writeString(config.toPath(), "show_third_interstitial=true\nshow_dialog=true\ninterstitial=int-a\nd_interstitial=int-b\n"
                + "native=nat-a\nd_native=nat-b\nbanner=ban-a\nd_banner=ban-b\n");
        System.setProperty("idialer.remoteconfig", config.getPath());
        // the splash takes the flags and preloads every ad; each load fails on the stand-in
        Robolectric.buildActivity(Ios_Splash_Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        while (shadowOf(app).getNextStartedActivity() != null) ;

        // the fake-call menu (native slot empty) opens its rows through the interstitial gate
        Ios_Fake_Call_Activity menu = Robolectric.buildActivity(Ios_Fake_Call_Activity.class).setup().get();
        menu.findViewById(R.id.ll_ringtone).performClick();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(Ios_Ringtone_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(wait.isShowing()); // no ad to show: the wait just closes
    }

    @Test
    public void failedLoadsEndOnceEachNetworkHasFailed() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Ios_Call_Service.service_ad_native = Ios_Call_Service.service_ad_native_1 = Ios_Call_Service.service_ad_native_2 = "nat-a";
        Ios_Call_Service.service_re_ad_native = Ios_Call_Service.service_re_ad_native_1 = Ios_Call_Service.service_re_ad_native_2 = "nat-b";
        Small_Native_Ad_Service.Companion.getInstance().native_pre_load(screen);
        Banner_Ad_Service.Companion.getInstance().banner_preload_ads(screen);
        Service_Native_Ad_Service.Companion.getInstance().native_pre_load(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()); // no request still going round
    }
}
