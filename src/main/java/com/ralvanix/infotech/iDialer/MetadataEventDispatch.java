/*
 * Forwards a media metadata change, with its event time, to each listener the set passes in,
 * through one of two DefaultAnalyticsCollector methods. The fields are final, so every listener
 * receives the same metadata object.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

/* Forwards a metadata event to the listener, the collector call chosen by kind. */
public final class MetadataEventDispatch implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata trigger;

    public MetadataEventDispatch(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.trigger = mediaMetadata;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Kind 0 calls k and any other value calls b0; the listener must implement
        // AnalyticsListener or the cast fails here.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.k(this.eventTime, this.trigger, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.b0(this.eventTime, this.trigger, (AnalyticsListener) listener);
                return;
        }
    }
}
