/*
 * Static helpers for the device-level tests. install grants the runtime permissions, gives the app
 * the dialer role in both RoleManager and TelecomManager, adds a SIM through host.Telecom, and
 * installs the host providers last, returning the DeviceProvider. waitFor advances the main looper
 * while the app's background work completes. placedCalls and column read back what the app asked
 * telecom to do and what a content provider holds.
 */
package com.ralvanix.infotech.iDialer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.DeviceProvider;
import host.Telecom;

/** The device the contact, recents and blocking tests run on: default dialer, permissions, one SIM, the stand-in providers. */
final class PhoneFixture {
    private PhoneFixture() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static DeviceProvider install() throws Exception {
        Application app = app();
        // Unlike OnboardingTest.PERMISSIONS, this set adds READ_CALL_LOG and WRITE_CALL_LOG and
        // leaves out the external storage pair.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.READ_MEDIA_IMAGES,
                "com.android.alarm.permission.SET_ALARM");
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        shadowOf(telecom).setDefaultDialerPackage(app.getPackageName());
        Telecom.installSim(app);
        return DeviceProvider.install(app);
    }

    /** Runs the main looper (and lets the app's io threads work) until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 50 ms of looper time plus a 20 ms real sleep, about 15 s of looper
        // time and 6 s of real time before failing; the real sleep lets background threads run,
        // which idling the looper alone does not.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // Failures name the awaited condition so a timeout says which wait failed.
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The numbers telecom was asked to call, in order. */
    static List<String> placedCalls() {
        List<String> numbers = new ArrayList<>();
        // getSchemeSpecificPart drops the URI scheme, leaving the dialled number of a tel:
        // address.
        for (var call : shadowOf(app().getSystemService(TelecomManager.class)).getAllOutgoingCalls()) numbers.add(call.address.getSchemeSpecificPart());
        return numbers;
    }

    /** The first column of every row the provider gives for the query. */
    static List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> values = new ArrayList<>();
        // Only the one column is requested, so index 0 is that column; an empty result gives an
        // empty list, and the cursor closes with the try block.
        try (Cursor c = app().getContentResolver().query(uri, new String[]{column}, selection, args, null)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }
}
