/*
 * Stateless click listener that hands every clicked view to ContactDetailActions.onViewClick; it
 * keeps no fields, so one instance can serve many views.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity;

public final class ContactDetailSimpleClickListener implements View.OnClickListener {

    public ContactDetailSimpleClickListener() {}

    @Override
    public final void onClick(View v) {
        Ios_Contact_Detail_Activity.ContactDetailActions.onViewClick(v);
    }
}
