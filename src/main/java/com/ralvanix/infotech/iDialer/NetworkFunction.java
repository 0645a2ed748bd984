/*
 * Binds a Guava Network to one of two ImmutableNetwork static helpers, giving a Guava Function
 * that applies the chosen helper to the bound network and each input; id 0 selects c, and any
 * other id selects b.
 */
package com.ralvanix.infotech.iDialer;

import com.google.common.base.Function;
import com.google.common.graph.ImmutableNetwork;
import com.google.common.graph.Network;

public final class NetworkFunction implements Function {
    public final int id;
    public final Network network;

    public NetworkFunction(Network network, int id) {
        this.id = id;
        this.network = network;
    }

    // id selects which network lookup is applied
    @Override
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                return ImmutableNetwork.c(this.network, obj);
            default:
                return ImmutableNetwork.b(this.network, obj);
        }
    }
}
