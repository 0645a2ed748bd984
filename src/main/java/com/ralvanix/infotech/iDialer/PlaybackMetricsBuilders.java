/*
 * Thin static wrappers around the android.media.metrics builders: factories for the playback,
 * state, error, network and track-change builders, and setters that fill a
 * PlaybackMetrics.Builder. The builders change in place, so the void setters still affect the
 * builder the caller holds, and the two player-identity setters return it for chaining. These
 * classes exist only from Android API 31, so callers must reach this class only on such devices.
 */
package com.ralvanix.infotech.iDialer;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.OutcomeReceiver;

public abstract class PlaybackMetricsBuilders {
    public static void setDrmType(PlaybackMetrics.Builder builder, int i) {
        builder.setDrmType(i);
    }

    public static void setAudioUnderrunCount(PlaybackMetrics.Builder builder, int i) {
        builder.setAudioUnderrunCount(i);
    }

    public static void setVideoFramesDropped(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesDropped(i);
    }

    public static void setVideoFramesPlayed(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesPlayed(i);
    }

    public static NetworkEvent.Builder createNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder createPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder createPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackMetrics.Builder setPlayerNameExoPlayer(PlaybackMetrics.Builder builder) {
        // Reports the player name as the fixed string ExoPlayerLib.
        return builder.setPlayerName("ExoPlayerLib");
    }

    public static PlaybackStateEvent.Builder createPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    public static TrackChangeEvent.Builder createTrackChangeEventBuilder(int i) {
        // The int is the track type given to the TrackChangeEvent.Builder constructor.
        return new TrackChangeEvent.Builder(i);
    }

    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        // This is only an unchecked cast: an object that is not an OutcomeReceiver throws
        // ClassCastException here, and null passes through.
        return (OutcomeReceiver) obj;
    }

    public static void setStreamType(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamType(i);
    }

    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long j) {
        builder.setMediaDurationMillis(j);
    }

    public static PlaybackMetrics.Builder setPlayerVersionExoPlayer(PlaybackMetrics.Builder builder) {
        // The version is a hard-coded literal, so it changes only when this line is edited.
        return builder.setPlayerVersion("2.18.7");
    }

    public static void setPlaybackType(PlaybackMetrics.Builder builder, int i) {
        builder.setPlaybackType(i);
    }

    public static void setNetworkTransferDurationMillis(PlaybackMetrics.Builder builder, long j) {
        builder.setNetworkTransferDurationMillis(j);
    }
}
