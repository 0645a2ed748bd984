package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.TelecomManager;
import android.view.View;
import com.ralvanix.infotech.iDialer.services.Ios_Call_Service;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README, "Start"): runs the app as Android would, with Robolectric as the
 * host. The application is created from the manifest, then the launcher activity (or the intent
 * named by idialer.start: "tel:NUMBER" dials, "call:NUMBER" rings Ios_Call_Service as telecom
 * would) is started; the main looper runs the timers, and each activity the app starts is started
 * in turn, as the system would, with a PNG of each screen in idialer.screens. The stand-ins read
 * idialer.remoteconfig and idialer.devicedata.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AppStart {
    private final File screens = new File(System.getProperty("idialer.screens", "target/screens"));

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceSettings.startProviders(app);
        DeviceProvider.install(app);
        CatalogueServer.start();
        screens.mkdirs();
        // The device as it comes: one SIM, its own dialer the default, the network up (a sticky broadcast).
        Telecom.installSim(app);
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage("com.android.dialer");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        String start = System.getProperty("idialer.start", "");
        Intent next;
        if (!start.isEmpty()) { // calls and DIAL intents reach the default dialer: onboarding is done
            shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
            shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        if (start.startsWith("call:")) {
            new Telecom(Ios_Call_Service.class).addCall(start.substring(5), Call.STATE_RINGING);
            next = null;
            for (int i = 0; next == null && i < 20; i++) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(app).getNextStartedActivity();
                // a ringing call's notification: the system shows its full-screen intent
                for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                    if (next == null && n.fullScreenIntent != null) next = shadowOf(n.fullScreenIntent).getSavedIntent();
                }
            }
        } else if (start.startsWith("tel:")) {
            next = new Intent(Intent.ACTION_DIAL, Uri.parse(start));
        } else {
            next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        for (int step = 1; next != null && step <= 12; step++) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            String name = next.getComponent() != null ? next.getComponent().getClassName() : info.activityInfo.name;
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            for (int i = 0; i < 3; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                Thread.sleep(300);
            }
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shot);
            root.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            File png = new File(screens, String.format("%02d-%s.png", step, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + png);
            next = shadowOf(app).getNextStartedActivity();
        }
    }
}
