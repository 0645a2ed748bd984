/*
 * Defers one lookup behind Firebase's Provider interface. For code 0, get passes the stored value
 * to a ComponentDiscovery helper as a String. For any other code, it passes the value to a
 * FirebaseInstallations helper as a FirebaseApp.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class InstanceProvider implements Provider {

    public final int type;
    public final Object value;

    public InstanceProvider(int t, Object value) {
        this.type = t;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return ComponentDiscovery.a((String) value);
            default:
                return FirebaseInstallations.e((FirebaseApp) value);
        }
    }
}
