// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config), not
// the real SDK. The "server template" is a Java .properties file (key=value lines) that a run
// names with the system property idialer.remoteconfig. fetchAndActivate() reads it (no more often
// than the minimum fetch interval allows) and makes its values the active ones; with no property
// set the template is empty. A named file that cannot be read makes the fetch fail. Keys without
// an active value read as the SDK defaults: false, "", 0. Tasks are the play-services-tasks ones.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Properties;

public class FirebaseRemoteConfig {

    /** System property naming the settings file. */
    public static final String SETTINGS_FILE_PROPERTY = "idialer.remoteconfig";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Properties fetched;
    private long fetchedAtMillis;
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Fetches the template (reusing the last one while it is younger than the minimum fetch
     * interval) and activates it. The result is true when the active values changed.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        long now = System.currentTimeMillis();
        if (fetched == null || now - fetchedAtMillis >= settings.getMinimumFetchIntervalInSeconds() * 1000) {
            try {
                fetched = readTemplate();
            } catch (IOException e) {
                return Tasks.forException(e);
            }
            fetchedAtMillis = now;
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    private static Properties readTemplate() throws IOException {
        Properties template = new Properties();
        String path = System.getProperty(SETTINGS_FILE_PROPERTY);
        if (path != null && !path.isEmpty()) {
            try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
                template.load(in);
            }
        }
        return template;
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }

    /** "true", "1", "yes" and "on" (any case) read as true; anything else as false. */
    public boolean getBoolean(String key) {
        switch (getString(key).trim().toLowerCase(Locale.ROOT)) {
            case "true":
            case "1":
            case "yes":
            case "on":
                return true;
            default:
                return false;
        }
    }

    /** A whole number; a missing or non-numeric value reads as 0. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
