// Stand-in for com.google.android.gms.ads.AdLoadCallback (Google Mobile Ads), not the real SDK.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
        // no default reaction
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // no default reaction
    }
}
