/*
 * Runnable that captures a FirebaseInstallations instance and a forceRefresh flag at construction
 * and, when run, passes both to one of two static FirebaseInstallations helpers; kind 0 picks one
 * and any other value the other.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {

    public final int kind;
    public final FirebaseInstallations installations;
    public final boolean forceRefresh;

    public InstallationsRunnable(FirebaseInstallations installations, boolean forceRefresh, int kind) {
        this.kind = kind;
        this.installations = installations;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FirebaseInstallations.c(installations, forceRefresh);
                break;
            default:
                FirebaseInstallations.b(installations, forceRefresh);
                break;
        }
    }
}
