/*
 * Defers work on a Firebase ComponentRegistrar behind the Provider interface. For code 0, get
 * passes the stored registrar to ComponentRuntime.c, and for any other code to
 * ComponentRuntime.Builder.a, returning that result.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class RuntimeProvider implements Provider {

    public final int type;
    public final ComponentRegistrar registrar;

    public RuntimeProvider(ComponentRegistrar componentRegistrar, int t) {
        this.type = t;
        this.registrar = componentRegistrar;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return ComponentRuntime.c(registrar);
            default:
                return ComponentRuntime.Builder.a(registrar);
        }
    }
}
