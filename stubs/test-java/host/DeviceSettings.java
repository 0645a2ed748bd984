package host;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.Settings;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stand-in for what the device does at an app's process start that Robolectric leaves undone:
 * every device has an ANDROID_ID before any app starts (Ios_Secure_Preferences, run by the
 * application's onCreate, derives its key slot from it; set here, a Robolectric plug-in registered
 * in META-INF/services), and the system creates the manifest's content providers at process start
 * (Robolectric creates them on first use: {@link #startProviders}).
 */
public class DeviceSettings implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "4e1d0a1c2b3f4a5d");
    }

    /** Creates the app's manifest providers, as the system does when the process starts. */
    public static void startProviders(Context context) throws Exception {
        for (ProviderInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            ShadowContentResolver.getProvider(Uri.parse("content://" + info.authority));
        }
    }
}
