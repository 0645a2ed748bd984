/*
 * Defers one of four static startup calls, each taking the stored Context, until run is called.
 * Two of these calls belong to the AppCompat delegate and two to the profile installer
 * initializer.
 */
package com.ralvanix.infotech.iDialer;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstallerInitializer;

public final class StartupRunnable implements Runnable {

    // Selects which startup task is run.
    public final int type;

    public final Context context;

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0 and 1 go to AppCompatDelegate, type 2 goes to ProfileInstallerInitializer.c, and
        // any other value goes to ProfileInstallerInitializer.b.
        switch (this.type) {
            case 0:
                AppCompatDelegate.a(this.context);
                return;
            case 1:
                AppCompatDelegate.b(this.context);
                return;
            case 2:
                ProfileInstallerInitializer.c(this.context);
                return;
            default:
                ProfileInstallerInitializer.b(this.context);
                return;
        }
    }

    public StartupRunnable(Context context, int type) {
        this.type = type;
        this.context = context;
    }
}
