// Stand-in helper for the Google Mobile Ads stand-in (not part of the real SDK): there is no ad
// server here, so every ad request is answered "no fill" after a network-like delay, on the main
// looper where the real SDK delivers its load callbacks.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class NoFill {

    /** Time a request takes to come back empty. */
    public static final long DELAY_MS = 1000;

    private NoFill() {
    }

    /** Reports a no-fill LoadAdError to the given callback, unless there is none to report to. */
    public static void report(Consumer<LoadAdError> callback) {
        if (callback == null) {
            return;
        }
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.accept(error), DELAY_MS);
    }
}
