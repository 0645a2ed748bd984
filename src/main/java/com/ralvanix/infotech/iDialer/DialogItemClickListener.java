/*
 * Turns a list item click inside a BottomSheetDialog into a call on one of two Ios_Dialog
 * handlers. Each handler receives the dialog, the GetPositionListener and every
 * AdapterView.OnItemClickListener argument unchanged.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;
import android.widget.AdapterView;

import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final BottomSheetDialog dialog;
    public final Ios_Dialog.GetPositionListener listener;
    public final int selector;

    public DialogItemClickListener(BottomSheetDialog bottomSheetDialog, Ios_Dialog.GetPositionListener getPositionListener, int i) {
        this.selector = i;
        this.dialog = bottomSheetDialog;
        this.listener = getPositionListener;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Selector 0 uses the ShowMainDialogMsg handler. Any other value falls to the
        // ShowMainDialog handler, so both dialogs share this one type.
        switch (this.selector) {
            case 0:
                Ios_Dialog.lambda$ShowMainDialogMsg$1(this.dialog, this.listener, adapterView, view, i, j);
                return;
            default:
                Ios_Dialog.lambda$ShowMainDialog$0(this.dialog, this.listener, adapterView, view, i, j);
                return;
        }
    }
}
