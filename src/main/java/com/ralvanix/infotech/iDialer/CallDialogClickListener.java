/*
 * Handles a click on a conference-call dialog by passing the stored telecom Call, the bottom sheet
 * and the clicked view to one of two static dialog handlers. The handler is chosen by the type set
 * at construction.
 */
package com.ralvanix.infotech.iDialer;

import android.telecom.Call;
import android.view.View;

import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CallDialogClickListener implements View.OnClickListener {

    // Selects which call handler is invoked.
    public final int type;

    public final Call call;

    public final BottomSheetDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 takes the split handler, and any other value, such as 1 or -1, takes the
        // disconnect handler.
        switch (this.type) {
            case 0:
                Ios_Dialog.splitConferenceCall(this.call, this.dialog, view);
                return;
            default:
                Ios_Dialog.disconnectConferenceCall(this.call, this.dialog, view);
                return;
        }
    }

    /**
     * The Call reference is stored as given, so the handler acts on that specific call.
     */
    public CallDialogClickListener(Call call, BottomSheetDialog bottomSheetDialog, int type) {
        this.type = type;
        this.call = call;
        this.dialog = bottomSheetDialog;
    }
}
