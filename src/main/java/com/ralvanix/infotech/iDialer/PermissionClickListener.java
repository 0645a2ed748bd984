/*
 * Routes clicks on the permission screen's buttons to static handlers of
 * Ios_Call_Permission_Activity. A type code set at construction picks the handler, and the
 * activity and the clicked view are passed through.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Activity.Ios_Call_Permission_Activity;

public final class PermissionClickListener implements View.OnClickListener {

    public final int type;
    public final Ios_Call_Permission_Activity activity;

    public PermissionClickListener(Ios_Call_Permission_Activity activity, int t) {
        this.type = t;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0, 1 and 2 pick lock-screen, continue and default-app. Any other code, negative
        // ones included, runs the general handler.
        switch (type) {
            case 0:
                Ios_Call_Permission_Activity.onLockScreenClicked(activity, view);
                return;
            case 1:
                Ios_Call_Permission_Activity.onContinueClicked(activity, view);
                return;
            case 2:
                Ios_Call_Permission_Activity.onDefaultAppClicked(activity, view);
                return;
            default:
                Ios_Call_Permission_Activity.onGeneralClicked(activity, view);
                return;
        }
    }
}
