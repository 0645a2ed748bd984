/*
 * Long-click listener that forwards the view to ContactDetailActions.onViewLongClick and returns
 * its result, which tells Android whether the long press was consumed.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity;

public final class ContactDetailLongClickListener implements View.OnLongClickListener {

    public ContactDetailLongClickListener() {}

    @Override
    public final boolean onLongClick(View v) {
        return Ios_Contact_Detail_Activity.ContactDetailActions.onViewLongClick(v);
    }
}
