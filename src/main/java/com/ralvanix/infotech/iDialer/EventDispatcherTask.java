/*
 * EventDispatcherTask is a Runnable that reports that a decoder has been initialized, sending the
 * decoder name, its initialization timestamp and its duration. Kind 0 sends the report to an audio
 * renderer EventDispatcher, and any other kind sends it to a video renderer EventDispatcher. The
 * values are captured at construction, so the report can run later with exactly those values.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class EventDispatcherTask implements Runnable {

    public final int kind;
    /**
     * Its runtime type must match kind, audio for 0 and video otherwise, or run throws
     * ClassCastException.
     */
    public final Object target;
    public final String decoderName;
    public final long initializedTimestampMs;
    public final long initializationDurationMs;



    public EventDispatcherTask(
            final Object target, final String decoderName, final long initializedTimestampMs, final long initializationDurationMs, final int kind) {
        this.kind = kind;
        this.target = target;
        this.decoderName = decoderName;
        this.initializedTimestampMs = initializedTimestampMs;
        this.initializationDurationMs = initializationDurationMs;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((AudioRendererEventListener.EventDispatcher) this.target).decoderInitialized(this.decoderName, this.initializedTimestampMs, this.initializationDurationMs);
                return;
            default:
                ((VideoRendererEventListener.EventDispatcher) this.target).decoderInitialized(this.decoderName, this.initializedTimestampMs, this.initializationDurationMs);
                return;
        }
    }
}
