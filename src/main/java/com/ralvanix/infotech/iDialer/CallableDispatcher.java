/*
 * Packages one of three two-argument static helpers as a Callable so it can run later on whatever
 * executes it. The constructor only stores a selector and two operands, and call() casts them to
 * the types its branch needs and returns that helper's result.
 */
package com.ralvanix.infotech.iDialer;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.Callable;

public final class CallableDispatcher implements Callable {
    public final int type;
    public final Object first;
    public final Object second;

    public CallableDispatcher(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object call() {
        // 0 and 1 match exactly; any other selector, negatives included, takes the last branch.
        switch (this.type) {
            case 0:
                return Callables.c((Supplier) this.first, (Callable) this.second);
            case 1:
                return ConfigCacheClient.b((ConfigCacheClient) this.first, (ConfigContainer) this.second);
            default:
                return FirebaseRemoteConfig.a((FirebaseRemoteConfig) this.first, (FirebaseRemoteConfigSettings) this.second);
        }
    }
}
