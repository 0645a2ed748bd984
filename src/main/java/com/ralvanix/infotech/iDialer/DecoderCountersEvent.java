/*
 * Packages an event time and a DecoderCounters object as one ListenerSet event, so a single class
 * can deliver four different analytics notifications. When the set invokes it with a listener, the
 * stored id decides which DefaultAnalyticsCollector static method receives the time, the counters
 * and that listener.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DecoderCountersEvent implements ListenerSet.Event {
    public final DecoderCounters counters;
    public final AnalyticsListener.EventTime eventTime;
    public final int id;

    // id selects which analytics callback receives the counters
    @Override
    public final void invoke(Object obj) {
        // The listener is cast to AnalyticsListener in every case, so a set holding other listener
        // types would throw ClassCastException here.
        switch (this.id) {
            case 0:
                DefaultAnalyticsCollector.i(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.b(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.p(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
            // Ids 0 to 2 have their own cases; 3 and every other value, negative included, reach
            // a0.
            default:
                DefaultAnalyticsCollector.a0(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * The id sits between the event time and the counters in the parameter list, not in field
     * order, so callers must pass it second.
     */
    public DecoderCountersEvent(AnalyticsListener.EventTime eventTime, int i, DecoderCounters decoderCounters) {
        this.id = i;
        this.eventTime = eventTime;
        this.counters = decoderCounters;
    }
}
