/*
 * Passes the stored view to one of two static methods when run: BottomAppBar.g for kind 0 and
 * DateSelector.b for any other kind. The view stays reachable until the runnable is dropped.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.datepicker.DateSelector;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewRunnable(View view2, int i) {
        this.kind = i;
        this.view = view2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BottomAppBar.g(this.view);
                return;
            default:
                DateSelector.b(this.view);
                return;
        }
    }
}
