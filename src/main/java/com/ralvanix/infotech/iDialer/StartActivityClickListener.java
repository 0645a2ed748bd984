/*
 * Routes clicks on the start screen to one of three static handlers on the start activity, passing
 * the activity and the clicked view.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Activity.Ios_Start_Activity;

public final class StartActivityClickListener implements View.OnClickListener {

    // Selects which activity handler is invoked.
    public final int type;

    public final Ios_Start_Activity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 retries, type 1 starts, and any other value opens the privacy policy.
        switch (this.type) {
            case 0:
                Ios_Start_Activity.retryConnection(this.activity, view);
                return;
            case 1:
                Ios_Start_Activity.onStartClicked(this.activity, view);
                return;
            default:
                Ios_Start_Activity.openPrivacyPolicy(this.activity, view);
                return;
        }
    }

    public StartActivityClickListener(Ios_Start_Activity ios_Start_Activity, int type) {
        this.type = type;
        this.activity = ios_Start_Activity;
    }
}
