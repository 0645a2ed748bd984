/*
 * Holds an event time, an int and two longs for delivery through a listener set. When invoke runs,
 * it passes all four values and the cast listener to one of two static collector methods. Type 0
 * selects the second call in source order, and any non-zero type selects the first.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsPositionEvent implements ListenerSet.Event {

    // Selects which collector callback is invoked.
    public final int type;

    public final AnalyticsListener.EventTime eventTime;

    public final int intValue;

    public final long firstValue;

    public final long secondValue;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int selected = this.type;
        // The test is inverted compared with the switch-based classes. A type of 1, 2 or -1 runs
        // the upper call, and only 0 runs the lower one.
        if (selected != 0) {
            DefaultAnalyticsCollector.t(this.eventTime, this.intValue, this.firstValue, this.secondValue, (AnalyticsListener) obj);
        } else {
            DefaultAnalyticsCollector.p0(this.eventTime, this.intValue, this.firstValue, this.secondValue, (AnalyticsListener) obj);
        }
    }

    /**
     * The two longs are stored in argument order as firstValue and secondValue, and invoke passes
     * them in that same order.
     */
    public AnalyticsPositionEvent(AnalyticsListener.EventTime eventTime, int intValue, long firstValue, long secondValue, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.intValue = intValue;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
