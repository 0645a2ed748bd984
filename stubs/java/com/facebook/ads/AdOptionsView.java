// Stand-in for com.facebook.ads.AdOptionsView (Meta Audience Network AdChoices view), not the real
// SDK. A real, empty ViewGroup for the given ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
