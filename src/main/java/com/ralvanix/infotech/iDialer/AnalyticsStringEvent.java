/*
 * Bundles an event time with a string so that a ListenerSet can deliver one analytics callback to
 * each registered listener. invoke casts each listener to AnalyticsListener and passes it, with
 * both stored values, to a static DefaultAnalyticsCollector method picked by kind.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsStringEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final String value;

    public AnalyticsStringEvent(AnalyticsListener.EventTime eventTime2, String str, int i) {
        this.kind = i;
        this.eventTime = eventTime2;
        this.value = str;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 takes the first branch; every other value, negative ones included, falls to the
        // default branch.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.a(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.i0(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
        }
    }
}
