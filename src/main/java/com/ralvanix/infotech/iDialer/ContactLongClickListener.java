/*
 * Serves long presses for several targets through one View.OnLongClickListener. The type code
 * picks the handler, and its boolean result is returned so the framework knows whether the press
 * was consumed.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import androidx.core.view.DragStartHelper;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity;
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_detail;

public final class ContactLongClickListener implements View.OnLongClickListener {

    public final int type;
    /**
     * A DragStartHelper for code 0, an Ios_Contact_Detail_Activity for code 1, and an
     * Ios_Contact_detail for any other code.
     */
    public final Object target;

    public ContactLongClickListener(int t, Object target) {
        this.type = t;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0:
                return ((DragStartHelper) target).onLongClick(view);
            case 1:
                return Ios_Contact_Detail_Activity.copyContactName((Ios_Contact_Detail_Activity) target, view);
            default:
                return Ios_Contact_Detail_Activity.ContactDetailCallback.copyContactNumber((Ios_Contact_detail) target, view);
        }
    }
}
