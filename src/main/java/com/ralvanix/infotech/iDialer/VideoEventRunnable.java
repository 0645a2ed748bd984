/*
 * Defers delivery of DecoderCounters through a video EventDispatcher until run, so it can be
 * posted as a task. Id 0 calls the dispatcher's static c helper and any other id calls g, each
 * with the stored dispatcher and counters.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEventRunnable implements Runnable {
    public final DecoderCounters counters;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final int id;

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int id) {
        this.id = id;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    // id selects which dispatcher callback runs
    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                VideoRendererEventListener.EventDispatcher.c(this.dispatcher, this.counters);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.g(this.dispatcher, this.counters);
                return;
        }
    }
}
