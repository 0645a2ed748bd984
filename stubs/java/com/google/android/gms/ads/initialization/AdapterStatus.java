// Stand-in for com.google.android.gms.ads.initialization.AdapterStatus (Google Mobile Ads), not
// the real SDK.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

    String getDescription();

    /** Milliseconds the adapter took to start. */
    int getLatency();
}
