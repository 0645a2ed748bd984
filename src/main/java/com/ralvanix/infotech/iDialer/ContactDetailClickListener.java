/*
 * Click listener for a contact-detail text field: it forwards the contact, the field's TextView
 * and the clicked view to one of three ContactDetailActions handlers, picked by the action number
 * given at construction.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;
import android.widget.TextView;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity;
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_detail;

public final class ContactDetailClickListener implements View.OnClickListener {

    public final int action;
    public final Ios_Contact_detail contactDetail;
    public final TextView textView;

    public ContactDetailClickListener(Ios_Contact_detail contactDetail, TextView textView, int action) {
        this.contactDetail = contactDetail;
        this.textView = textView;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 goes to the plain click handler and 1 to the edit handler. Action 2 and any
        // other value fall to the action handler, so an unknown action still handles the click.
        switch (action) {
            case 0:
                Ios_Contact_Detail_Activity.ContactDetailActions.onTextFieldClick(contactDetail, textView, view);
                break;
            case 1:
                Ios_Contact_Detail_Activity.ContactDetailActions.onTextFieldEditClick(contactDetail, textView, view);
                break;
            case 2:
            default:
                Ios_Contact_Detail_Activity.ContactDetailActions.onTextFieldActionClick(contactDetail, textView, view);
                break;
        }
    }
}
