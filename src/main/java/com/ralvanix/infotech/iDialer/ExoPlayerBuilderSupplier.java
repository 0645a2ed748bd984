/*
 * Guava Supplier that, on each get, passes the stored MediaSource.Factory to one of four static
 * ExoPlayer.Builder helpers chosen by kind; kinds 0 to 2 have their own helper and any other value
 * uses the last one. Nothing is cached, so each get repeats the helper call.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.common.base.Supplier;

public final class ExoPlayerBuilderSupplier implements Supplier {
    public final int kind;
    public final MediaSource.Factory factory;

    public ExoPlayerBuilderSupplier(MediaSource.Factory factory, int kind) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ExoPlayer.Builder.r(this.factory);
            case 1:
                return ExoPlayer.Builder.c(this.factory);
            case 2:
                return ExoPlayer.Builder.e(this.factory);
            default:
                return ExoPlayer.Builder.l(this.factory);
        }
    }
}
