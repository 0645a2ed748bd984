/*
 * Provides a SignalHandler that can be registered through sun.misc.Signal.handle to replace a
 * signal's default action.
 */
package com.ralvanix.infotech.iDialer;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalTrap implements SignalHandler {
    // Ignores the signal.
    @Override
    public void handle(Signal signal) {
    }
}
