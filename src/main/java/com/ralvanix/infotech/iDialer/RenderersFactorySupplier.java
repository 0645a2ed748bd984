/*
 * Supplies an object built from a stored RenderersFactory, calling the ExoPlayer.Builder factory
 * that kind chooses anew on every get.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.common.base.Supplier;

public final class RenderersFactorySupplier implements Supplier {

    public final int kind;

    public final RenderersFactory renderersFactory;

    public RenderersFactorySupplier(RenderersFactory renderersFactory, int i) {
        this.kind = i;
        this.renderersFactory = renderersFactory;
    }

    @Override
    public final Object get() {
        // kinds 0, 1 and 2 each have a factory; any other value, such as 3 or -1, falls to q.
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.h(this.renderersFactory);
            case 1:
                return ExoPlayer.Builder.f(this.renderersFactory);
            case 2:
                return ExoPlayer.Builder.v(this.renderersFactory);
            default:
                return ExoPlayer.Builder.q(this.renderersFactory);
        }
    }
}
