/*
 * Sends a click on the ringtone screen to one of three static activity handlers, passing the
 * activity and the clicked view.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Ringtone_Activity;

public final class RingtoneClickListener implements View.OnClickListener {
    public final Ios_Ringtone_Activity activity;
    public final int kind;

    public  RingtoneClickListener(Ios_Ringtone_Activity ios_Ringtone_Activity, int i) {
        this.kind = i;
        this.activity = ios_Ringtone_Activity;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 calls goBack and 1 calls selectDefaultRingtone; every other value, 2 and up or
        // negative, calls openSelectRingtone.
        switch (this.kind) {
            case 0:
                Ios_Ringtone_Activity.goBack(this.activity, view);
                return;
            case 1:
                Ios_Ringtone_Activity.selectDefaultRingtone(this.activity, view);
                return;
            default:
                Ios_Ringtone_Activity.openSelectRingtone(this.activity, view);
                return;
        }
    }
}
