/*
 * Supplies a value lazily through Firebase's Provider interface. Nothing is computed until get
 * runs, and then the type code decides which static helper receives the two stored objects.
 */
package com.ralvanix.infotech.iDialer;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

public final class ComponentProvider2 implements Provider {

    public final int type;
    public final Object owner;
    public final Object value;

    public ComponentProvider2(int t, Object owner, Object value) {
        this.type = t;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object get() {
        // Code 0 casts owner and value to ComponentRuntime and Component, code 1 to Context and
        // String, and any other code to FirebaseApp and Context.
        switch (type) {
            case 0:
                return ComponentRuntime.a((ComponentRuntime) owner, (Component) value);
            case 1:
                return DefaultHeartBeatController.b((Context) owner, (String) value);
            default:
                return FirebaseApp.b((FirebaseApp) owner, (Context) value);
        }
    }
}
