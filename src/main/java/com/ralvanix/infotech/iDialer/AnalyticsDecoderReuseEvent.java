/*
 * Holds a media Format and its DecoderReuseEvaluation, with their event time, for delivery through
 * a listener set. When invoke runs, it forwards all three together with the cast listener to one
 * of two static collector methods. The choice depends only on the type given at construction.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsDecoderReuseEvent implements ListenerSet.Event {

    // Selects which collector callback is invoked.
    public final int type;

    public final AnalyticsListener.EventTime eventTime;

    public final Format format;

    public final DecoderReuseEvaluation evaluation;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Only type 0 reaches the first method. Every other value, for example 1, 5 or -1, goes to
        // the default branch.
        switch (this.type) {
            case 0:
                DefaultAnalyticsCollector.d0(this.eventTime, this.format, this.evaluation, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.e0(this.eventTime, this.format, this.evaluation, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * The type comes last here, while the other event classes place it differently, so callers
     * must match this parameter order. The evaluation argument is stored in the field named
     * evaluation.
     */
    public AnalyticsDecoderReuseEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.format = format;
        this.evaluation = decoderReuseEvaluation;
    }
}
