/*
 * Defers one of four single-target calls behind Callable and returns that call's result; the
 * stored selector picks the call.
 */
package com.ralvanix.infotech.iDialer;

import com.google.common.util.concurrent.Callables;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ConfigCallable implements Callable {
    public final int type;
    public final Object target;

    public ConfigCallable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object call() throws IOException {
        // The target is cast only here, so a mismatched target surfaces as ClassCastException when
        // call() runs; any selector outside 0 to 2 reaches the default.
        switch (this.type) {
            case 0:
                return Callables.d(this.target);
            case 1:
                // read() can throw IOException, which is why call() declares it.
                return ((ConfigStorageClient) this.target).read();
            case 2:
                return FirebaseInstallations.a((FirebaseInstallations) this.target);
            default:
                return ((RemoteConfigComponent) this.target).get("firebase");
        }
    }
}
