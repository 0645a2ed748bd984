/*
 * Delivers one of two player notifications through a ListenerSet: a media item transition to an
 * analytics listener, or a position discontinuity to a player listener. Each constructor sets id
 * itself, so the overload used at creation decides both what the stored fields hold and which
 * callback invoke makes.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionChangeEvent implements ListenerSet.Event {
    public final Object first;
    /**
     * Typed as Bundleable so it can hold either a MediaItem or a PositionInfo, since both
     * implement that interface.
     */
    public final Bundleable second;
    public final int id;
    /**
     * Passed to the callback as its int reason argument in both forms.
     */
    public final int index;

    public PositionChangeEvent(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int i) {
        this.id = 0;
        this.first = eventTime;
        this.second = mediaItem;
        this.index = i;
    }

    public PositionChangeEvent(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        this.id = 1;
        this.index = i;
        this.first = positionInfo;
        this.second = positionInfo2;
    }

    // id tells which constructor built this event and which callback runs
    @Override
    public final void invoke(Object obj) {
        switch (this.id) {
            case 0:
                ((AnalyticsListener) obj).onMediaItemTransition((AnalyticsListener.EventTime) this.first, (MediaItem) this.second, this.index);
                return;
            default:
                // The single-argument onPositionDiscontinuity and then the three-argument form are
                // both called, so listeners that override either one are notified.
                int i = this.index;
                ((Player.Listener) obj).onPositionDiscontinuity(i);
                ((Player.Listener) obj).onPositionDiscontinuity((Player.PositionInfo) this.first, (Player.PositionInfo) this.second, i);
                return;
        }
    }
}
