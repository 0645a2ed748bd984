/*
 * Keeps a Dialog reference and, when the bound view is clicked, passes that dialog and the view to
 * a static method on Ios_Dialog or on one of three activity classes. The dialog is the only state,
 * so the callee gets everything it needs from these two arguments.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Dialog;
import android.view.View;

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Activity.Ios_Start_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Individual_Preview_Activity;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;

/* Click handler for a dialog button; kind chooses the owner's callback. */
public final class DialogClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Dialog trigger;

    public DialogClickListener3(Dialog dialog, int kind) {
        this.kind = kind;
        this.trigger = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Values 0 to 2 pick Ios_Dialog, the individual preview activity and the main activity; 3
        // and every other value, negatives included, go to the start activity.
        switch (this.kind) {
            case 0:
                Ios_Dialog.q(this.trigger, view);
                return;
            case 1:
                Ios_Individual_Preview_Activity.l(this.trigger, view);
                return;
            case 2:
                Ios_Main_Activity.n(this.trigger, view);
                return;
            default:
                Ios_Start_Activity.q(this.trigger, view);
                return;
        }
    }
}
