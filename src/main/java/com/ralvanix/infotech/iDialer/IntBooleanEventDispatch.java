/*
 * Stores an event time, an int and a boolean, and whenever the listener set invokes it, passes
 * them with the listener to one of three DefaultAnalyticsCollector methods. The two constructors
 * take their arguments in different orders, and the four-argument form also sets kind.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

/* Forwards an event with an int and a boolean to the listener, the collector call chosen by kind. */
public final class IntBooleanEventDispatch implements ListenerSet.Event {
    public final int kind;
    public final int value;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean use_case;

    /**
     * Three-argument form: kind is fixed at 2, which always selects the default branch, R.
     */
    public IntBooleanEventDispatch(AnalyticsListener.EventTime eventTime, int value, boolean flag) {
        this.kind = 2;
        this.eventTime = eventTime;
        this.value = value;
        this.use_case = flag;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        int kind = this.kind;
        boolean flag = this.use_case;
        int value = this.value;
        // Kind 0 goes to l, 1 to Q, and 2 or any other value to R; each method receives the event
        // time, value, flag and listener in that order.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.l(this.eventTime, value, flag, (AnalyticsListener) listener);
                return;
            case 1:
                DefaultAnalyticsCollector.Q(this.eventTime, value, flag, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.R(this.eventTime, value, flag, (AnalyticsListener) listener);
                return;
        }
    }

    /**
     * Four-argument form: flag comes before value here, unlike the three-argument constructor, and
     * the caller chooses kind.
     */
    public IntBooleanEventDispatch(AnalyticsListener.EventTime eventTime, boolean flag, int value, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.use_case = flag;
        this.value = value;
    }
}
