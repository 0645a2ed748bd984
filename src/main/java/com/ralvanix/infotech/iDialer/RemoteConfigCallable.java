/*
 * Wraps a FirebaseRemoteConfig in a Callable so a read can run later, for instance on an executor.
 * Selector 0 returns FirebaseRemoteConfig.i applied to the config, and any other selector returns
 * its getInfo() result.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class RemoteConfigCallable implements Callable {
    public final FirebaseRemoteConfig config;
    public final int selector;

    public RemoteConfigCallable(FirebaseRemoteConfig firebaseRemoteConfig, int i) {
        this.selector = i;
        this.config = firebaseRemoteConfig;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.selector) {
            case 0:
                return FirebaseRemoteConfig.i(this.config);
            default:
                return this.config.getInfo();
        }
    }
}
