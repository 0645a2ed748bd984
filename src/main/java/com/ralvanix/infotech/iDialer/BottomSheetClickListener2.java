/*
 * Binds a bottom sheet dialog and a position listener to a click, then forwards both, with the
 * clicked view, to one of two static methods of Ios_Dialog. Several instances with different kind
 * values can share one dialog and listener, one per option view.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/* Click handler for a bottom sheet option; kind chooses the dialog callback. */
public final class BottomSheetClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Ios_Dialog.GetPositionListener positionListener;
    public final BottomSheetDialog trigger;

    public BottomSheetClickListener2(BottomSheetDialog bottomSheetDialog, Ios_Dialog.GetPositionListener getPositionListener, int kind) {
        this.kind = kind;
        this.trigger = bottomSheetDialog;
        this.positionListener = getPositionListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 goes to e; every other value, including negatives, goes to b, with the same three
        // arguments in the same order.
        switch (this.kind) {
            case 0:
                Ios_Dialog.e(this.trigger, this.positionListener, view);
                return;
            default:
                Ios_Dialog.b(this.trigger, this.positionListener, view);
                return;
        }
    }
}
