/*
 * Builds a Guava Function around a fixed graph and node, mapping each input to a value found
 * relative to that node.
 */
package com.ralvanix.infotech.iDialer;

import com.google.common.base.Function;
import com.google.common.graph.ImmutableNetwork;
import com.google.common.graph.ImmutableValueGraph;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;

public final class NetworkGraphFunction implements Function {
    /**
     * graph must be a Network when id is 0 and a ValueGraph otherwise, or apply throws
     * ClassCastException.
     */
    public final Object graph;
    public final Object node;
    public final int id;

    public NetworkGraphFunction(int id, Object obj, Object obj2) {
        this.id = id;
        this.graph = obj;
        this.node = obj2;
    }

    // id selects whether the graph is a network or a value graph
    @Override
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                // The input is treated as an edge, and the endpoint opposite the stored node is
                // returned; Guava throws IllegalArgumentException if the node is not an endpoint
                // of that edge.
                return ((Network) this.graph).incidentNodes(obj).adjacentNode(this.node);
            default:
                // Here a missing edge yields the null default, which requireNonNull turns into a
                // NullPointerException.
                return java.util.Objects.requireNonNull(((ValueGraph) this.graph).edgeValueOrDefault(this.node, obj, null));
        }
    }
}
