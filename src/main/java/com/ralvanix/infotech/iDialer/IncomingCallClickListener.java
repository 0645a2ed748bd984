/*
 * Forwards a click to one of two static Ios_Incoming_Call methods, together with the stored call
 * object, the stored Save_Preference and the clicked view. Kind 0 calls onAnswerSideClick and
 * every other value calls onDeclineSideClick. Both objects stay reachable for as long as the
 * listener is referenced.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Incoming_Call;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;

public final class IncomingCallClickListener implements View.OnClickListener {
    public final int kind;
    public final Ios_Incoming_Call call;
    public final Save_Preference preferences;

    public IncomingCallClickListener(Ios_Incoming_Call ios_Incoming_Call, Save_Preference save_Preference, int i) {
        this.kind = i;
        this.call = ios_Incoming_Call;
        this.preferences = save_Preference;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Ios_Incoming_Call.onAnswerSideClick(this.call, this.preferences, view);
                return;
            default:
                Ios_Incoming_Call.onDeclineSideClick(this.call, this.preferences, view);
                return;
        }
    }
}
