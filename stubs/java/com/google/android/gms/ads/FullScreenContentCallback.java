// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads), not the
// real SDK. Never called here, since no full-screen ad ever loads.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
        // no default reaction
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // no default reaction
    }

    public void onAdShowedFullScreenContent() {
        // no default reaction
    }

    public void onAdImpression() {
        // no default reaction
    }
}
