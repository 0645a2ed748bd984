/*
 * Defers one of two static calls on a stored heartbeat controller behind Callable. Unlike the
 * other dispatchers, its constructor takes the controller first and the selector second.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.util.concurrent.Callable;

public final class HeartBeatCallable implements Callable {
    public final int type;
    public final DefaultHeartBeatController controller;

    @Override
    public final Object call() {
        // Only 0 is matched; every other value runs the second call.
        switch (this.type) {
            case 0:
                return DefaultHeartBeatController.a(this.controller);
            default:
                return DefaultHeartBeatController.d(this.controller);
        }
    }

    public HeartBeatCallable(DefaultHeartBeatController defaultHeartBeatController, int i) {
        this.type = i;
        this.controller = defaultHeartBeatController;
    }
}
