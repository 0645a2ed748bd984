/*
 * Packages one analytics event, its event time and a millisecond position, as a ListenerSet.Event
 * so the listener set can deliver it to each registered AnalyticsListener. On every invoke, the
 * selector fixed at construction picks which static DefaultAnalyticsCollector method receives the
 * stored values together with that listener.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventDispatcher implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long positionMs;
    public final int selector;

    /**
     * The long argument becomes positionMs and the int becomes selector. Selectors other than 0, 1
     * and 2 fall to the default branch.
     */
    public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, long j, int i) {
        this.selector = i;
        this.eventTime = eventTime;
        this.positionMs = j;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.selector) {
            case 0:
                DefaultAnalyticsCollector.S(this.eventTime, this.positionMs, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.C(this.eventTime, this.positionMs, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.H(this.eventTime, this.positionMs, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.U(this.eventTime, this.positionMs, (AnalyticsListener) obj);
                return;
        }
    }
}
