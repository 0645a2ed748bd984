// Stand-in for com.facebook.ads.InterstitialAd (Meta Audience Network), not the real SDK.
// Every load reports no fill, so the ad is never loaded and there is never anything to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public Ad.LoadConfigBuilder<InterstitialAdListener> buildLoadAdConfig() {
        return new Ad.LoadConfigBuilder<>();
    }

    public void loadAd(Ad.LoadAdConfig<InterstitialAdListener> config) {
        NoFill.report(this, config);
    }

    /** No load ever succeeds here, so no ad is ever ready. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded there is nothing to show and the answer is false. */
    public boolean show() {
        return isAdLoaded();
    }
}
