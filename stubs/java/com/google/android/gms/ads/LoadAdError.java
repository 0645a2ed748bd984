// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads), not the real SDK.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
