/*
 * Defers one of two static calls. Kind 0 passes a ViewTransition and the payload cast to a View
 * array, and any other kind passes an EventDispatcher and the payload cast to Exception.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.Serializable;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable payload;

    public DeferredTask(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = serializable;
    }

    @Override
    public final void run() {
        // The casts happen only here, so a target or payload of the wrong type for the chosen kind
        // throws ClassCastException when the task runs, not when it is built.
        switch (this.kind) {
            case 0:
                ViewTransition.a((ViewTransition) this.target, (View[]) this.payload);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) this.target, (Exception) this.payload);
                return;
        }
    }
}
