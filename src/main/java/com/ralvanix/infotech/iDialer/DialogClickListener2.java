/*
 * Routes the two buttons of a dialog in Ios_Preview_Set_Activity to its static handlers, passing
 * along the dialog and the clicked view. Code 0 goes to applyToAllContacts and any other code to
 * chooseIndividualContacts.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Dialog;
import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Preview_Set_Activity;

/**
 * Button listener of the "set theme for" dialog of Ios_Preview_Set_Activity: 0 all contacts,
 * 1 chosen contacts.
 */
public final class DialogClickListener2 implements View.OnClickListener {

    public final Ios_Preview_Set_Activity activity;
    /**
     * Kept so the handler receives the same dialog whose button was pressed.
     */
    public final Dialog dialog;
    public final int code;

    public DialogClickListener2(Ios_Preview_Set_Activity activity, Dialog dialog, int code) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        switch (code) {
            case 0:
                Ios_Preview_Set_Activity.applyToAllContacts(activity, dialog, view);
                return;
            default:
                Ios_Preview_Set_Activity.chooseIndividualContacts(activity, dialog, view);
                return;
        }
    }
}
