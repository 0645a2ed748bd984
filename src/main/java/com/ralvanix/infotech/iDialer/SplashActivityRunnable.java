/*
 * Turns one of two Ios_Splash_Activity Companion steps into a Runnable for deferred execution.
 * Selector 0 calls createOpenManager and any other value calls navigateToNextScreen, each with the
 * stored activity.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Activity.Ios_Splash_Activity;

public final class SplashActivityRunnable implements Runnable {
    public final Ios_Splash_Activity activity;
    public final int selector;

    public SplashActivityRunnable(Ios_Splash_Activity ios_Splash_Activity, int i) {
        this.selector = i;
        this.activity = ios_Splash_Activity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                Ios_Splash_Activity.Companion.createOpenManager(this.activity);
                return;
            default:
                Ios_Splash_Activity.Companion.navigateToNextScreen(this.activity);
                return;
        }
    }
}
