// Part of the Meta Audience Network stand-in (not in the real SDK): there is no ad server here,
// so every load is answered "no fill" after a network-like delay, on the main looper where the
// real SDK calls its listeners.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    static final long DELAY_MS = 1000;

    private NoFill() {
    }

    static void report(Ad ad, Ad.LoadAdConfig<?> config) {
        AdListener listener = config == null ? null : config.listener;
        if (listener == null) {
            return;
        }
        AdError error = new AdError(AdError.NO_FILL_ERROR_CODE, "No fill");
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onError(ad, error), DELAY_MS);
    }
}
