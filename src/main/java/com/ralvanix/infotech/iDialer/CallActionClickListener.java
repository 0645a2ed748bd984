/*
 * Routes a click to one of two static Ios_Incoming_Call methods, passing the stored call object
 * and the clicked view. Kind 0 calls onDeclineButtonClick and any other value calls
 * onRemindMeClick.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Incoming_Call;

public final class CallActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Ios_Incoming_Call call;

    public CallActionClickListener(Ios_Incoming_Call ios_Incoming_Call, int i) {
        this.kind = i;
        this.call = ios_Incoming_Call;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Ios_Incoming_Call.onDeclineButtonClick(this.call, view);
                return;
            default:
                Ios_Incoming_Call.onRemindMeClick(this.call, view);
                return;
        }
    }
}
