/*
 * Binds a FirebaseRemoteConfig to two Task chaining interfaces, so one instance can act as either
 * kind of continuation.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigContinuation implements SuccessContinuation, Continuation {
    public final FirebaseRemoteConfig config;

    public RemoteConfigContinuation(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.config = firebaseRemoteConfig;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        // The success continuation receives the previous task's Void result, which can only be
        // null. It forwards that value with the config to FirebaseRemoteConfig.g.
        return FirebaseRemoteConfig.g(this.config, (Void) obj);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // The plain continuation runs whether the prior task succeeded or failed, and passes the
        // whole Task to FirebaseRemoteConfig.b.
        return FirebaseRemoteConfig.b(this.config, task);
    }
}
