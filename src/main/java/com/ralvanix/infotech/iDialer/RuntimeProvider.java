package com.ralvanix.infotech.iDialer;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

/**
 * Hands the registrar over when get() is called, as ComponentRuntime's own lazy registrar
 * providers do, for type 0 and any other value alike.
 */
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
                return registrar;
            default:
                return registrar;
        }
    }
}
