// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads), not the real SDK.
// Initialisation has nothing to start (there is no ad network and no mediation adapter), so it
// completes at once and reports the SDK itself as ready, on the main looper as the real SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long started = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            int latency = (int) (SystemClock.uptimeMillis() - started);
            AdapterStatus sdk = new AdapterStatus() {
                @Override
                public String getDescription() {
                    return "Ready (stand-in, serves no ads)";
                }

                @Override
                public int getLatency() {
                    return latency;
                }
            };
            Map<String, AdapterStatus> statuses = Collections.singletonMap(MobileAds.class.getName(), sdk);
            InitializationStatus status = () -> statuses;
            if (listener != null) {
                listener.onInitializationComplete(status);
            }
        });
    }
}
