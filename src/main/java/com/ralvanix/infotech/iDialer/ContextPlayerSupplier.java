/*
 * Supplies one of six objects built from a stored Context, using kind to pick the
 * ExoPlayer.Builder static factory that get calls anew each time.
 */
package com.ralvanix.infotech.iDialer;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.common.base.Supplier;

public final class ContextPlayerSupplier implements Supplier {

    public final int kind;

    public final Context context;

    public ContextPlayerSupplier(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object get() {
        // kinds 0 to 4 each map to their own factory; every other value, negative ones included,
        // falls to j.
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.m(this.context);
            case 1:
                return ExoPlayer.Builder.i(this.context);
            case 2:
                return ExoPlayer.Builder.p(this.context);
            case 3:
                return ExoPlayer.Builder.k(this.context);
            case 4:
                return ExoPlayer.Builder.b(this.context);
            default:
                return ExoPlayer.Builder.j(this.context);
        }
    }
}
