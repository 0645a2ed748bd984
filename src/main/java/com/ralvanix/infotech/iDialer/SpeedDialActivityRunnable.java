/*
 * Packs one of two Ios_Speed_Dial_Activity loading steps into a Runnable so it can be posted to a
 * thread or handler. Selector 0 runs lambda$loadSpeedDialModels$1 and any other value runs
 * lambda$loadSpeedDialModels$3, each given the stored activity.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Speed_Dial_Activity;

public final class SpeedDialActivityRunnable implements Runnable {
    public final Ios_Speed_Dial_Activity activity;
    public final int selector;

    public SpeedDialActivityRunnable(Ios_Speed_Dial_Activity ios_Speed_Dial_Activity, int i) {
        this.selector = i;
        this.activity = ios_Speed_Dial_Activity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                Ios_Speed_Dial_Activity.lambda$loadSpeedDialModels$1(this.activity);
                return;
            default:
                Ios_Speed_Dial_Activity.lambda$loadSpeedDialModels$3(this.activity);
                return;
        }
    }
}
