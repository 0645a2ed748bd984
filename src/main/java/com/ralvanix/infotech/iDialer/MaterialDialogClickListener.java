/*
 * Dismisses a material dialog on click by passing it and the clicked view to one of three static
 * dialog handlers, chosen by type.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;

public final class MaterialDialogClickListener implements View.OnClickListener {

    // Selects which dialog handler is invoked.
    public final int type;

    public final MaterialDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0 and 1 have their own handlers. Every other value, including negative ones,
        // reaches the alert-dialog handler.
        switch (this.type) {
            case 0:
                Ios_Dialog.dismissNumberInput(this.dialog, view);
                return;
            case 1:
                Ios_Dialog.dismissPermissionDialog(this.dialog, view);
                return;
            default:
                Ios_Dialog.dismissAlertDialog(this.dialog, view);
                return;
        }
    }

    public MaterialDialogClickListener(MaterialDialog materialDialog, int type) {
        this.type = type;
        this.dialog = materialDialog;
    }
}
