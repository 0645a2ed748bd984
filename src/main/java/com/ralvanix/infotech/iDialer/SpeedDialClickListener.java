/*
 * Binds a click on a speed dial row to one of two Ios_SpeedDial_Adapter handlers. Each handler
 * receives the adapter, the row's ViewHolder captured when the listener was made, and the clicked
 * view.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Adapter.Ios_SpeedDial_Adapter;

public final class SpeedDialClickListener implements View.OnClickListener {
    public final Ios_SpeedDial_Adapter adapter;
    public final Ios_SpeedDial_Adapter.ViewHolder holder;
    public final int selector;

    /**
     * Selector 0 calls lambda$onBindViewHolder$0 and any other value calls
     * lambda$onBindViewHolder$1.
     */
    public SpeedDialClickListener(Ios_SpeedDial_Adapter ios_SpeedDial_Adapter, Ios_SpeedDial_Adapter.ViewHolder viewHolder, int i) {
        this.selector = i;
        this.adapter = ios_SpeedDial_Adapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                Ios_SpeedDial_Adapter.lambda$onBindViewHolder$0(this.adapter, this.holder, view);
                return;
            default:
                Ios_SpeedDial_Adapter.lambda$onBindViewHolder$1(this.adapter, this.holder, view);
                return;
        }
    }
}
