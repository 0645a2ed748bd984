/*
 * Holds an Exception and its event time so a listener set can report them later. When invoke runs,
 * it casts the listener and passes the time, the exception and the listener to one of four static
 * collector methods, chosen by type. The exception is stored as given and is not thrown from here.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsExceptionEvent implements ListenerSet.Event {

    // Selects which collector callback is invoked.
    public final int type;

    public final AnalyticsListener.EventTime eventTime;

    public final Exception exception;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Types 0, 1 and 2 map to separate methods. Every other value lands on the default branch,
        // including negative numbers.
        switch (this.type) {
            case 0:
                DefaultAnalyticsCollector.Y(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.v(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.d(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.f0(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * Nothing checks the exception for null here; the stored reference reaches the chosen
     * collector method unchanged.
     */
    public AnalyticsExceptionEvent(AnalyticsListener.EventTime eventTime, Exception exc, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.exception = exc;
    }
}
