/*
 * Delivers one position discontinuity to each AnalyticsListener in a ListenerSet by calling both
 * onPositionDiscontinuity overloads. The first takes only the reason, and the second also takes
 * the old and new positions.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int reason;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;

    /**
     * The reason comes last here but is passed right after the event time, ahead of both
     * positions.
     */
    public PositionDiscontinuityEvent(AnalyticsListener.EventTime eventTime2, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        this.eventTime = eventTime2;
        this.reason = i;
        this.oldPosition = positionInfo;
        this.newPosition = positionInfo2;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener listener = (AnalyticsListener) obj;
        // The reason-only overload runs first, so a listener that overrides both always sees that
        // call before the call carrying the positions.
        listener.onPositionDiscontinuity(this.eventTime, this.reason);
        listener.onPositionDiscontinuity(this.eventTime, this.oldPosition, this.newPosition, this.reason);
    }
}
