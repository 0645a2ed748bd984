// Stand-in for com.facebook.ads.AdView (Meta Audience Network banner), not the real SDK.
// A real ViewGroup that holds no ad: every loadAd reports no fill to its listener.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public Ad.LoadConfigBuilder<AdListener> buildLoadAdConfig() {
        return new Ad.LoadConfigBuilder<>();
    }

    public void loadAd(Ad.LoadAdConfig<AdListener> config) {
        NoFill.report(this, config);
    }

    public void destroy() {
    }
}
