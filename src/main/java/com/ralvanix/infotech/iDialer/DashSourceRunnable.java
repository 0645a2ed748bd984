/*
 * Wraps a DashMediaSource as a Runnable so one of its two static methods can run later. Selector 0
 * calls n and any other value calls m, each with the stored source.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

public final class DashSourceRunnable implements Runnable {
    public final int selector;
    public final DashMediaSource source;

    public DashSourceRunnable(DashMediaSource dashMediaSource, int i) {
        this.selector = i;
        this.source = dashMediaSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                DashMediaSource.n(this.source);
                return;
            default:
                DashMediaSource.m(this.source);
                return;
        }
    }
}
