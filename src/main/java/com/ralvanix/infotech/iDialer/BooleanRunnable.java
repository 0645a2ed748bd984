/*
 * Holds a target object and a boolean until run(), then hands both to one static helper chosen by
 * kind, so the call can be queued as a Runnable and executed later with the flag it was built
 * with.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.material.internal.ViewUtils;

/* Runs a deferred call with a boolean flag, chosen by kind. */
public final class BooleanRunnable implements Runnable {
    public final int kind;
    public final boolean trigger;
    public final Object use_case;

    public BooleanRunnable(int kind, Object useCase, boolean flag) {
        this.kind = kind;
        this.use_case = useCase;
        this.trigger = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 casts use_case to an audio EventDispatcher; every other value treats it as a
        // View, and a mismatch throws ClassCastException only when run() executes.
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) this.use_case, this.trigger);
                return;
            default:
                ViewUtils.a((View) this.use_case, this.trigger);
                return;
        }
    }
}
