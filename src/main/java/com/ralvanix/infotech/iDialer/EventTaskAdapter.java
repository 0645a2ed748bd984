/*
 * Doubles as a player listener event and a Tasks continuation, and the constructor used decides
 * which role works. The EventTime constructor pairs with invoke, which forwards target, payload,
 * value and each listener to DefaultAnalyticsCollector.O. The ConfigFetchHandler constructor pairs
 * with then, which forwards the handler, value, map and finished task to ConfigFetchHandler.e and
 * returns its result.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.Map;

public final class EventTaskAdapter implements Continuation, ListenerSet.Event {
    public final Object target;
    public final Object payload;
    public final long value;

    public EventTaskAdapter(AnalyticsListener.EventTime eventTime, Object payload, long value) {
        this.target = eventTime;
        this.payload = payload;
        this.value = value;
    }

    public EventTaskAdapter(ConfigFetchHandler handler, long value, HashMap payload) {
        this.target = handler;
        this.value = value;
        this.payload = payload;
    }

    @Override
    public void invoke(Object obj) {
        long value = this.value;
        AnalyticsListener listener = (AnalyticsListener) obj;
        DefaultAnalyticsCollector.O((AnalyticsListener.EventTime) this.target, this.payload, value, listener);
    }

    @Override
    public Object then(Task task) {
        long value = this.value;
        Map payload = (Map) this.payload;
        return ConfigFetchHandler.e((ConfigFetchHandler) this.target, value, payload, task);
    }
}
