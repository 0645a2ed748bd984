/*
 * A listener-set event that casts each listener it is invoked with to AnalyticsListener. It then
 * passes that listener, with the stored EventTime, to a static method of
 * DefaultAnalyticsCollector. The set invokes one instance once per registered listener, so the
 * event time is kept in a final field and reused for each of those calls.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

/* Forwards an event carrying only its time to the listener, the collector call chosen by kind. */
public final class EventTimeDispatch implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime trigger;

    public EventTimeDispatch(AnalyticsListener.EventTime eventTime, int kind) {
        this.kind = kind;
        this.trigger = eventTime;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Kinds 0 to 5 each name one collector method, and 6 and every other value go to k0. A
        // listener that does not implement AnalyticsListener throws ClassCastException here.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.l0(this.trigger, (AnalyticsListener) listener);
                return;
            case 1:
                DefaultAnalyticsCollector.I(this.trigger, (AnalyticsListener) listener);
                return;
            case 2:
                DefaultAnalyticsCollector.j(this.trigger, (AnalyticsListener) listener);
                return;
            case 3:
                DefaultAnalyticsCollector.N(this.trigger, (AnalyticsListener) listener);
                return;
            case 4:
                DefaultAnalyticsCollector.B(this.trigger, (AnalyticsListener) listener);
                return;
            case 5:
                DefaultAnalyticsCollector.r0(this.trigger, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.k0(this.trigger, (AnalyticsListener) listener);
                return;
        }
    }
}
