package host;

import android.provider.Settings;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stand-in for the device's own settings that Robolectric leaves unset: every device has an
 * ANDROID_ID before any app starts, and Ios_Secure_Preferences (run by the application's
 * onCreate) derives its key slot from it. Registered as a Robolectric plug-in (META-INF/services).
 */
public class DeviceSettings implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "4e1d0a1c2b3f4a5d");
    }
}
