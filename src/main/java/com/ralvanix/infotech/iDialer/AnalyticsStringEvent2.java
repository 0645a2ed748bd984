/*
 * Holds an event time, a String and two longs so a listener set can deliver them later. When
 * invoke runs, it passes them with the cast listener to one of two static collector methods. Type
 * 0 selects the lower call, and every other type selects the upper one.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsStringEvent2 implements ListenerSet.Event {

    // Selects which collector callback is invoked.
    public final int type;

    public final AnalyticsListener.EventTime eventTime;

    public final String text;

    public final long firstValue;

    public final long secondValue;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int selected = this.type;
        // For example, type 0 reaches m0, while type 1 or 7 reaches n0.
        if (selected != 0) {
            DefaultAnalyticsCollector.n0(this.eventTime, this.text, this.firstValue, this.secondValue, (AnalyticsListener) obj);
        } else {
            DefaultAnalyticsCollector.m0(this.eventTime, this.text, this.firstValue, this.secondValue, (AnalyticsListener) obj);
        }
    }

    /**
     * The string is stored in text as given; a null is kept and passed on by invoke.
     */
    public AnalyticsStringEvent2(AnalyticsListener.EventTime eventTime, String str, long firstValue, long secondValue, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.text = str;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
