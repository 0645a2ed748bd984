/*
 * Wraps one of two static ad-service launch methods as a Runnable, passing the stored activity,
 * intent, integer code and service on unchanged.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Activity;
import android.content.Intent;

import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service;

public final class InterstitialAdRunnable implements Runnable {
    public final int type;
    public final Activity activity;
    public final Intent intent;
    public final int code;
    public final Interstitial_Ad_Service service;

    /**
     * The selector is the last constructor argument, after the service; the integer passed third
     * becomes code.
     */
    public InterstitialAdRunnable(Activity activity, Intent intent, int i, Interstitial_Ad_Service service, int i1) {
        this.type = i1;
        this.activity = activity;
        this.intent = intent;
        this.code = i;
        this.service = service;
    }

    @Override
    public final void run() {
        // Only 0 selects launchAfterAd; any other value runs launchAfterAdAlternate.
        switch (this.type) {
            case 0:
                Interstitial_Ad_Service.launchAfterAd(this.activity, this.intent, this.code, this.service);
                return;
            default:
                Interstitial_Ad_Service.launchAfterAdAlternate(this.activity, this.intent, this.code, this.service);
                return;
        }
    }
}
