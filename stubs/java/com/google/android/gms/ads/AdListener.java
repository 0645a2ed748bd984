// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads), not the real SDK.
// Every callback defaults to doing nothing; callers override the ones they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
        // no default reaction
    }

    public void onAdClosed() {
        // no default reaction
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // no default reaction
    }

    public void onAdImpression() {
        // no default reaction
    }

    public void onAdLoaded() {
        // no default reaction
    }

    public void onAdOpened() {
        // no default reaction
    }
}
