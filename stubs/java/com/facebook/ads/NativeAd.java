// Stand-in for com.facebook.ads.NativeAd (Meta Audience Network), not the real SDK.
// Every load reports no fill to its NativeAdListener, so the ad never gets content: its texts
// stay null, as they are in any native ad that has not loaded.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public Ad.LoadConfigBuilder<NativeAdListener> buildLoadAdConfig() {
        return new Ad.LoadConfigBuilder<>();
    }

    public void loadAd(Ad.LoadAdConfig<NativeAdListener> config) {
        listener = config == null ? null : config.listener;
        NoFill.report(this, config);
    }

    /** Ad texts; the ad has none until it loads, which here it never does. */
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    /** The label that marks the ad as sponsored. */
    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Makes the given views the ad's clickable parts: a tap reports onAdClicked to the listener. */
    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
        }
    }
}
