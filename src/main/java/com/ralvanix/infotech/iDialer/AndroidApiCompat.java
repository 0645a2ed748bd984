/*
 * Gathers thin static wrappers around platform calls for resource loaders, in-memory file
 * descriptors, SDK extension versions and process exit history, each returning the platform result
 * unchanged. Every method names these platform classes directly, so a device that lacks them fails
 * when the method runs.
 */
package com.ralvanix.infotech.iDialer;

import android.app.ActivityManager;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;

public abstract class AndroidApiCompat {
    public static int getRExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static ResourcesLoader createResourcesLoader() {
        return new ResourcesLoader();
    }

    public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        // A null assets provider loads only the given resource table, with no asset files.
        return ResourcesProvider.loadFromTable(parcelFileDescriptor, null);
    }

    public static FileDescriptor createMemFileDescriptor() throws ErrnoException {
        return Os.memfd_create("temp.arsc", 0);
    }

    public static List getProcessExitReasons(ActivityManager activityManager) {
        // A null package, pid 0 and max 0 ask for every recorded exit reason of the calling app's
        // own package.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void doNothing() {
    }

    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
