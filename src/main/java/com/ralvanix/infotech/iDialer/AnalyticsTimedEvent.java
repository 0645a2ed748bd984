/*
 * Carries an event time, an int and a long so that a ListenerSet can deliver one of two analytics
 * callbacks to each AnalyticsListener. The constructor used, not an argument, fixes which callback
 * invoke runs.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsTimedEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;
    public final long positionMs;

    /**
     * An (int, long) call picks this overload, which fixes kind at 0. A call with two int
     * literals, such as (t, 3, 5), matches both overloads and does not compile, so the long must
     * be typed explicitly.
     */
    public AnalyticsTimedEvent(AnalyticsListener.EventTime eventTime2, int i, long j) {
        this.kind = 0;
        this.eventTime = eventTime2;
        this.windowIndex = i;
        this.positionMs = j;
    }

    /**
     * A (long, int) call picks this overload, which fixes kind at 1, so invoke takes its default
     * branch.
     */
    public AnalyticsTimedEvent(AnalyticsListener.EventTime eventTime2, long j, int i) {
        this.kind = 1;
        this.eventTime = eventTime2;
        this.positionMs = j;
        this.windowIndex = i;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.P(this.eventTime, this.windowIndex, this.positionMs, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.c(this.eventTime, this.windowIndex, this.positionMs, (AnalyticsListener) obj);
                return;
        }
    }
}
