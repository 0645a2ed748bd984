// Stand-in for com.google.android.gms.ads.MediaContent (Google Mobile Ads), not the real SDK.
// The main image or video of a native ad; no native ad loads here, so none exists at run time.
package com.google.android.gms.ads;

public interface MediaContent {
}
