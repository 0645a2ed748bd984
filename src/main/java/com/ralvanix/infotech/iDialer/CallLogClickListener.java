/*
 * Routes a click on the call-log screen to one of three static handlers on Ios_Call_Log_Activity.
 * The type code fixed at construction picks the handler, and the handler gets the activity and the
 * clicked view. One listener class can thus serve several buttons.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Log_Activity;

public final class CallLogClickListener implements View.OnClickListener {

    public final int type;
    public final Ios_Call_Log_Activity activity;

    public CallLogClickListener(Ios_Call_Log_Activity activity, int t) {
        this.type = t;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to back and 1 to the all tab, and every other value, not only 2, reaches the
        // missed tab.
        switch (type) {
            case 0:
                Ios_Call_Log_Activity.handleBackClick(activity, view);
                return;
            case 1:
                Ios_Call_Log_Activity.handleAllTabClick(activity, view);
                return;
            default:
                Ios_Call_Log_Activity.handleMissedTabClick(activity, view);
                return;
        }
    }
}
