/*
 * Lets one listener class serve the buttons of two Ios_Dialog storage permission dialogs. It
 * passes the wrapped click listener, the MaterialDialog and the clicked view to the matching
 * static handler.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final View.OnClickListener clickListener;
    public final MaterialDialog dialog;
    public final int selector;

    /**
     * Argument order, not a value, picks the behaviour. Listener first gives selector 1 and routes
     * to lambda$ShowStorageSettingPermissionDialog$6; dialog first, in the constructor below,
     * gives selector 0 and routes to lambda$ShowStoragePermissionDialog$5.
     */
    public DialogButtonClickListener(View.OnClickListener onClickListener, MaterialDialog materialDialog) {
        this.selector = 1;
        this.clickListener = onClickListener;
        this.dialog = materialDialog;
    }

    public DialogButtonClickListener(MaterialDialog materialDialog, View.OnClickListener onClickListener) {
        this.selector = 0;
        this.dialog = materialDialog;
        this.clickListener = onClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                Ios_Dialog.lambda$ShowStoragePermissionDialog$5(this.clickListener, this.dialog, view);
                return;
            default:
                Ios_Dialog.lambda$ShowStorageSettingPermissionDialog$6(this.clickListener, this.dialog, view);
                return;
        }
    }
}
