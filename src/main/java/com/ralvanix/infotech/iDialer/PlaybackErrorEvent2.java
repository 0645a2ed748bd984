/*
 * Carries an event time and a PlaybackException as one ListenerSet event. When invoked with a
 * listener, id 0 hands them to DefaultAnalyticsCollector.o0 and any other id hands them to h,
 * together with the listener cast to AnalyticsListener.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackErrorEvent2 implements ListenerSet.Event {
    public final PlaybackException exception;
    public final AnalyticsListener.EventTime eventTime;
    public final int id;

    // id selects which analytics callback receives the error
    @Override
    public final void invoke(Object obj) {
        switch (this.id) {
            case 0:
                DefaultAnalyticsCollector.o0(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.h(this.eventTime, this.exception, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * Unlike DecoderCountersEvent, the id comes last here, after the event time and the exception.
     */
    public PlaybackErrorEvent2(AnalyticsListener.EventTime eventTime, PlaybackException playbackException, int id) {
        this.id = id;
        this.eventTime = eventTime;
        this.exception = playbackException;
    }
}
