/*
 * Calls one of six static Interstitial_Ad_Service methods with the stored activity, intent and
 * service when run. Kinds 0 to 4 each map to their own method, and any other value, negative ones
 * included, goes to startOpenActivityDeferred. Every branch gets the same three references and
 * nothing else. The task keeps the activity reachable until the task itself is dropped, so posting
 * it with a long delay keeps that activity in memory.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Activity;
import android.content.Intent;

import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service;

public final class InterstitialAdTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Intent intent;
    public final Interstitial_Ad_Service service;

    public InterstitialAdTask(Activity activity2, Intent intent2, int i, Interstitial_Ad_Service interstitial_Ad_Service) {
        this.kind = i;
        this.activity = activity2;
        this.intent = intent2;
        this.service = interstitial_Ad_Service;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Interstitial_Ad_Service.startThirdActivity(this.activity, this.intent, this.service);
                return;
            case 1:
                Interstitial_Ad_Service.startThirdActivityDeferred(this.activity, this.intent, this.service);
                return;
            case 2:
                Interstitial_Ad_Service.startFirstOpenActivity(this.activity, this.intent, this.service);
                return;
            case 3:
                Interstitial_Ad_Service.startFirstOpenActivityAgain(this.activity, this.intent, this.service);
                return;
            case 4:
                Interstitial_Ad_Service.startOpenActivity(this.activity, this.intent, this.service);
                return;
            default:
                Interstitial_Ad_Service.startOpenActivityDeferred(this.activity, this.intent, this.service);
                return;
        }
    }
}
