package com.ralvanix.infotech.iDialer;

import android.content.DialogInterface;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Preview_Set_Activity;

/**
 * Positive button of the storage alerts of Ios_Preview_Set_Activity: 0 the first prompt, 1 the
 * retry prompt; both open the app's settings page.
 */
public final class AlertButtonListener implements DialogInterface.OnClickListener {

    public final Ios_Preview_Set_Activity activity;
    public final int code;

    public AlertButtonListener(Ios_Preview_Set_Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 0:
                Ios_Preview_Set_Activity.openAppSettingsFromPrompt(activity, dialog, which);
                return;
            default:
                Ios_Preview_Set_Activity.openAppSettingsFromRetry(activity, dialog, which);
                return;
        }
    }
}
