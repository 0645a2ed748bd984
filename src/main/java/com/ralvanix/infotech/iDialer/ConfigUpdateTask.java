/*
 * Runs one of two static helpers on the stored coroutine ProducerScope and ConfigUpdate, as a
 * Runnable. The update can therefore be handed to whichever executor runs the task.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt$configUpdates$1$registration$1;

import kotlinx.coroutines.channels.ProducerScope;

public final class ConfigUpdateTask implements Runnable {

    public final int type;
    public final ProducerScope scope;
    public final ConfigUpdate update;

    public ConfigUpdateTask(ProducerScope producerScope, ConfigUpdate configUpdate, int t) {
        this.type = t;
        this.scope = producerScope;
        this.update = configUpdate;
    }

    @Override
    public final void run() {
        // Both branches call a helper with the same class name. Code 0 uses the one in the ktx
        // package, and any other code uses the one in com.google.firebase.remoteconfig.
        switch (type) {
            case 0:
                RemoteConfigKt$configUpdates$1$registration$1.a(scope, update);
                return;
            default:
                com.google.firebase.remoteconfig.RemoteConfigKt$configUpdates$1$registration$1.a(scope, update);
                return;
        }
    }
}
