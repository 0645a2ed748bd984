/*
 * AnalyticsEventInvoker is an ExoPlayer ListenerSet.Event that stores an event time, an event
 * index and a kind. When it is invoked, the kind selects one of six static
 * DefaultAnalyticsCollector methods, and that method receives the stored values and the target
 * listener.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker implements ListenerSet.Event {

    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int eventIndex;



    public AnalyticsEventInvoker(final AnalyticsListener.EventTime eventTime, final int eventIndex, final int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.eventIndex = eventIndex;
    }

    @Override
    public final void invoke(final Object target) {
        // Kinds 0 to 4 are matched explicitly. Any other value, including a negative one, goes to
        // the default case.
        switch (this.kind) {
            case 0:
                // target is cast to AnalyticsListener, so invoking this on any other kind of
                // object throws ClassCastException.
                DefaultAnalyticsCollector.o(this.eventTime, this.eventIndex, (AnalyticsListener) target);
                return;
            case 1:
                DefaultAnalyticsCollector.f(this.eventTime, this.eventIndex, (AnalyticsListener) target);
                return;
            case 2:
                DefaultAnalyticsCollector.r(this.eventTime, this.eventIndex, (AnalyticsListener) target);
                return;
            case 3:
                DefaultAnalyticsCollector.V(this.eventTime, this.eventIndex, (AnalyticsListener) target);
                return;
            case 4:
                DefaultAnalyticsCollector.m(this.eventTime, this.eventIndex, (AnalyticsListener) target);
                return;
            default:
                DefaultAnalyticsCollector.A(this.eventTime, this.eventIndex, (AnalyticsListener) target);
                return;
        }
    }
}
