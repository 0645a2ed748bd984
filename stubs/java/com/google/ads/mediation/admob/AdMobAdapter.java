// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (the AdMob mediation adapter of Google
// Mobile Ads), not the real SDK. The app only uses the class as the key under which it adds
// network extras (the "npa" consent flag) to an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
