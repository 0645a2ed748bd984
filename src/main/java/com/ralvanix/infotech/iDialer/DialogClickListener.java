/*
 * Handles a dialog button press by passing the stored Context, the dialog and the pressed button
 * index to a static handler picked by type code.
 */
package com.ralvanix.infotech.iDialer;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvanix.infotech.iDialer.Activity.Ios_Call_Permission_Activity;
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Context context;

    public DialogClickListener(Context context, int t) {
        this.type = t;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Code 0 needs the Context to be an Ios_Call_Permission_Activity because of the cast,
        // while other codes take any Context. The value i is the button identifier that
        // DialogInterface supplies.
        switch (type) {
            case 0:
                Ios_Call_Permission_Activity.openAppSettings((Ios_Call_Permission_Activity) context, dialogInterface, i);
                return;
            default:
                Ios_Utility.onDialogButtonClick(context, dialogInterface, i);
                return;
        }
    }
}
