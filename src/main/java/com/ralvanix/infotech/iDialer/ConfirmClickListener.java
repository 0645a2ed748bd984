package com.ralvanix.infotech.iDialer;

import android.content.DialogInterface;

import com.ralvanix.infotech.iDialer.Activity.Ios_Call_Permission_Activity;
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant;

/**
 * Keeps no references, only the type. Type 0 routes to the permission screen's companion
 * dismissAction, and any other value to dismissDialog on Ios_Constant.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public ConfirmClickListener(int t) {
        this.type = t;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                Ios_Call_Permission_Activity.Companion.dismissAction(dialogInterface, i);
                return;
            default:
                Ios_Constant.dismissDialog(dialogInterface, i);
                return;
        }
    }
}
