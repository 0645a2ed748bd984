/*
 * Handles the submit click of a text-input dialog. It holds the EditText, the dialog and a string
 * callback, and onClick passes them with the clicked view to one of two static dialog handlers.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;

public final class InputDialogClickListener implements View.OnClickListener {

    // Selects which dialog handler is invoked.
    public final int type;

    public final EditText editText;

    public final Dialog dialog;

    public final Ios_Dialog.GetStringInterface callback;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Only type 0 casts the dialog to MaterialDialog, so it must be built with one. A
                // plain Dialog throws ClassCastException here.
                Ios_Dialog.onNumberInputSubmit(this.editText, (MaterialDialog) this.dialog, this.callback, view);
                return;
            default:
                // The default branch accepts any Dialog subclass with no cast.
                Ios_Dialog.onInputAlertSubmit(this.editText, this.dialog, this.callback, view);
                return;
        }
    }

    public InputDialogClickListener(EditText editText, Dialog dialog, Ios_Dialog.GetStringInterface getStringInterface, int type) {
        this.type = type;
        this.editText = editText;
        this.dialog = dialog;
        this.callback = getStringInterface;
    }
}
