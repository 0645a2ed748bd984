/*
 * Supplies fixed values through Firebase's Provider interface, holding nothing but the type code.
 * Code 0 yields an empty set, codes 1 to 4 come from ExecutorsRegistrar helpers, and any other
 * code comes from RemoteConfigComponent.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;

public final class ServiceProvider implements Provider {

    public final int type;

    public ServiceProvider(int t) {
        this.type = t;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                // Collections.emptySet returns an immutable shared set, so callers cannot add to
                // it.
                return Collections.emptySet();
            case 1:
                return ExecutorsRegistrar.f();
            case 2:
                return ExecutorsRegistrar.c();
            case 3:
                return ExecutorsRegistrar.h();
            case 4:
                return ExecutorsRegistrar.b();
            default:
                return RemoteConfigComponent.a();
        }
    }
}
