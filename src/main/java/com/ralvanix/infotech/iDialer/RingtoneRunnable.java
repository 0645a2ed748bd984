/*
 * Runnable bound to one ringtone-selection activity: kind 0 calls postRingtoneUpdate and any other
 * value calls postRingtoneRefresh, each with that activity. Both fields are fixed at construction.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Select_Ringtone_Activity;

public final class RingtoneRunnable implements Runnable {

    public final int kind;
    public final Ios_Select_Ringtone_Activity activity;

    public RingtoneRunnable(Ios_Select_Ringtone_Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Ios_Select_Ringtone_Activity.postRingtoneUpdate(activity);
                break;
            default:
                Ios_Select_Ringtone_Activity.postRingtoneRefresh(activity);
                break;
        }
    }
}
