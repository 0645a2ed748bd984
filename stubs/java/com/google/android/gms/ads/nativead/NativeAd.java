// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads), not the real SDK.
// No native ad is ever loaded here (every AdLoader request reports no fill), so no instance of
// this class exists at run time; it gives the app's binder (Inflate_Admob_NativeAd) and listeners
// the ad's assets to read.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    /** The app icon, or null when the ad has none. */
    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
