/*
 * Registered as a dismiss callback, it passes the dismissed dialog interface and the stored owner
 * to a static hook. The owner is typed Object so that one class can serve both hooks, which means
 * kind must agree with the owner's real type.
 */
package com.ralvanix.infotech.iDialer;

import android.content.DialogInterface;
import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Preview_Set_Activity;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;

/* Dismiss handler; kind chooses which owner is notified. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object use_case;

    public DismissListener(int kind, Object useCase) {
        this.kind = kind;
        this.use_case = useCase;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object useCase = this.use_case;
        // Kind 0 needs a View.OnClickListener owner, and any other kind needs an
        // Ios_Preview_Set_Activity; a wrong type fails with ClassCastException only when the
        // dialog is dismissed.
        switch (kind) {
            case 0:
                Ios_Dialog.onConferenceDismiss((View.OnClickListener) useCase, dialogInterface);
                return;
            default:
                Ios_Preview_Set_Activity.finishOnDismiss((Ios_Preview_Set_Activity) useCase, dialogInterface);
                return;
        }
    }
}
