/*
 * Sends clicks on the caller-info screen to static handlers on Ios_Caller_Info_Activity, chosen by
 * a type code set once in the constructor. Each handler gets the activity and the clicked view.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Caller_Info_Activity;

public final class CallerInfoClickListener implements View.OnClickListener {

    public final int type;
    public final Ios_Caller_Info_Activity activity;

    public CallerInfoClickListener(Ios_Caller_Info_Activity activity, int t) {
        this.type = t;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 pick close, call, message and add-contact. Any other code, for example 4 or
        // -1, reaches onBlockClick instead of being ignored.
        switch (type) {
            case 0:
                Ios_Caller_Info_Activity.onCloseClick(activity, view);
                return;
            case 1:
                Ios_Caller_Info_Activity.onCallClick(activity, view);
                return;
            case 2:
                Ios_Caller_Info_Activity.onMessageClick(activity, view);
                return;
            case 3:
                Ios_Caller_Info_Activity.onAddContactClick(activity, view);
                return;
            default:
                Ios_Caller_Info_Activity.onBlockClick(activity, view);
                return;
        }
    }
}
