/*
 * Dismisses a bottom-sheet dialog when a view is clicked. It holds the dialog and a type, and
 * onClick passes both the dialog and the clicked view to one of four static handlers. Three of
 * them live in the dialog utility class and one in the individual preview activity.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Individual_Preview_Activity;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetClickListener implements View.OnClickListener {

    // Selects which dismiss handler is invoked.
    public final int type;

    public final BottomSheetDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0, 1 and 2 choose the utility-class handlers. Any other value, such as 3 or -1,
        // goes to the preview activity's handler.
        switch (this.type) {
            case 0:
                Ios_Dialog.dismissConferenceDialog(this.dialog, view);
                return;
            case 1:
                Ios_Dialog.dismissReminderDialog(this.dialog, view);
                return;
            case 2:
                Ios_Dialog.dismissMsgDialog(this.dialog, view);
                return;
            default:
                Ios_Individual_Preview_Activity.dismissBottomSheet(this.dialog, view);
                return;
        }
    }

    /**
     * The dialog is kept by reference, so the listener acts on the same dialog instance it was
     * built with.
     */
    public BottomSheetClickListener(BottomSheetDialog bottomSheetDialog, int type) {
        this.type = type;
        this.dialog = bottomSheetDialog;
    }
}
