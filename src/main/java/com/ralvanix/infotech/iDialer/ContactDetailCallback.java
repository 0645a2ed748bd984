/*
 * Carries results back into the contact detail activity. A finished email lookup is shown through
 * showEmails, and a position picked in a dialog is routed by kind to one of four per-entry
 * actions.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;
import com.ralvanix.infotech.iDialer.observer.Ios_Contact_Email_Observer;

import java.util.ArrayList;

public final class ContactDetailCallback implements Ios_Contact_Email_Observer.ContactEmailAsyncObserverListener, Ios_Dialog.GetPositionListener {
    public final Ios_Contact_Detail_Activity activity;
    public final int kind;

    public  ContactDetailCallback(Ios_Contact_Detail_Activity ios_Contact_Detail_Activity, int i) {
        this.kind = i;
        this.activity = ios_Contact_Detail_Activity;
    }

    @Override
    public final void onDone(ArrayList arrayList) {
        Ios_Contact_Detail_Activity.showEmails(this.activity, arrayList);
    }

    @Override
    public final void onPosition(int i) {
        // kind 1 goes to sendSmsAt, 2 to callAt and 3 to openWhatsAppAt; any other value, 0 and 4
        // included, goes to openEmailAt. onDone ignores kind.
        switch (this.kind) {
            case 1:
                Ios_Contact_Detail_Activity.sendSmsAt(this.activity, i);
                return;
            case 2:
                Ios_Contact_Detail_Activity.callAt(this.activity, i);
                return;
            case 3:
                Ios_Contact_Detail_Activity.openWhatsAppAt(this.activity, i);
                return;
            default:
                Ios_Contact_Detail_Activity.openEmailAt(this.activity, i);
                return;
        }
    }
}
