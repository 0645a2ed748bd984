/*
 * Carries one boolean analytics value, with the event time it belongs to, until a listener set
 * delivers it. When invoke runs, it casts the listener it is given and passes the time, the value
 * and that listener to one of four static collector methods, picked by type. The fields are final,
 * so one instance can be handed to several listeners unchanged.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsBooleanEvent implements ListenerSet.Event {

    // Selects which collector callback is invoked.
    public final int type;

    public final AnalyticsListener.EventTime eventTime;

    public final boolean value;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Types 0, 1 and 2 each have their own branch. Any other value, such as 3, -1 or 99, takes
        // the default branch, so the type is not range-checked here.
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException when the object passed in is not an
                // AnalyticsListener, before any collector method runs.
                DefaultAnalyticsCollector.q0(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.G(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.x(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.L(this.eventTime, this.value, (AnalyticsListener) obj);
                return;
        }
    }

    public AnalyticsBooleanEvent(AnalyticsListener.EventTime eventTime, int type, boolean value) {
        this.type = type;
        this.eventTime = eventTime;
        this.value = value;
    }
}
