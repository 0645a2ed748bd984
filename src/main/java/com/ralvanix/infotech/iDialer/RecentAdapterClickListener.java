/*
 * Routes a click on a row of the recent list to one of four static adapter handlers, passing the
 * row's holder, the adapter and the clicked view.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Adapter.Ios_Recent_Adapter;

public final class RecentAdapterClickListener implements View.OnClickListener {
    public final Ios_Recent_Adapter.ViewHolder holder;
    public final Ios_Recent_Adapter adapter;
    public final int kind;

    public  RecentAdapterClickListener(Ios_Recent_Adapter.ViewHolder viewHolder, Ios_Recent_Adapter ios_Recent_Adapter, int i) {
        this.kind = i;
        this.holder = viewHolder;
        this.adapter = ios_Recent_Adapter;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 goes to callNumber, 1 to callFromNumberClick and 2 to deleteHistory; any other
        // value, 3 or a negative included, opens the contact detail.
        switch (this.kind) {
            case 0:
                Ios_Recent_Adapter.callNumber(this.holder, this.adapter, view);
                return;
            case 1:
                Ios_Recent_Adapter.callFromNumberClick(this.holder, this.adapter, view);
                return;
            case 2:
                Ios_Recent_Adapter.deleteHistory(this.holder, this.adapter, view);
                return;
            default:
                Ios_Recent_Adapter.openContactDetail(this.holder, this.adapter, view);
                return;
        }
    }
}
