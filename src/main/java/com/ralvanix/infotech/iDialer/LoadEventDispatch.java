/*
 * Carries the three parts of a media load event: its time, the load details and the loaded media
 * data. Each time the listener set invokes it for a listener, it forwards all three to a
 * DefaultAnalyticsCollector method. Because the fields are final, repeated invocations across
 * listeners see identical data.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

/* Forwards a load event to the listener, the collector call chosen by kind. */
public final class LoadEventDispatch implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    /**
     * The MediaLoadData of the event, passed as the third argument in every branch.
     */
    public final MediaLoadData trigger;

    public LoadEventDispatch(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.trigger = mediaLoadData;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Kind 0 goes to s, 1 to y, and 2 or any other value, negatives included, to e; each call
        // keeps the order event time, load info, media data, listener.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.s(this.eventTime, this.loadEventInfo, this.trigger, (AnalyticsListener) listener);
                return;
            case 1:
                DefaultAnalyticsCollector.y(this.eventTime, this.loadEventInfo, this.trigger, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.e(this.eventTime, this.loadEventInfo, this.trigger, (AnalyticsListener) listener);
                return;
        }
    }
}
