// Stand-in for com.facebook.ads.AudienceNetworkAds (Meta Audience Network), not the real SDK.
// There is nothing to start: initialising only records that the app did it.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
