/*
 * Packages one delivery of a DRM session event as a Runnable. It holds an ExoPlayer
 * EventDispatcher and one listener, and run passes both to one of four static EventDispatcher
 * helpers chosen by type code. Because the pair is captured at construction, the task can be
 * posted and run later.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class DrmEventTask implements Runnable {

    public final int type;
    public final DrmSessionEventListener.EventDispatcher dispatcher;
    public final DrmSessionEventListener listener;

    public DrmEventTask(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int t) {
        this.type = t;
        this.dispatcher = eventDispatcher;
        this.listener = drmSessionEventListener;
    }

    @Override
    public final void run() {
        // Codes 0, 1 and 2 pick separate helpers, and 3 along with any other value falls through
        // to the last one.
        switch (type) {
            case 0:
                DrmSessionEventListener.EventDispatcher.b(dispatcher, listener);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.c(dispatcher, listener);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher.a(dispatcher, listener);
                return;
            default:
                DrmSessionEventListener.EventDispatcher.f(dispatcher, listener);
                return;
        }
    }
}
