/*
 * Defers a banner reload for an activity until the runnable is run, so the reload can be posted as
 * a task. The constructor captures the ad service, the activity and an integer, and that integer
 * picks which of two reload methods is called with the service and activity.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Activity;

import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service;
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service$admob_banner_preload_ads$1;
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service$fb_pro_load_banner$adListener$1;

public final class BannerAdRunnable implements Runnable {
    public final Activity activity;
    public final Banner_Ad_Service adService;
    public final int id;

    public BannerAdRunnable(Banner_Ad_Service banner_Ad_Service, Activity activity, int id) {
        this.id = id;
        this.adService = banner_Ad_Service;
        this.activity = activity;
    }

    // id selects which banner reload runs
    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                Banner_Ad_Service$admob_banner_preload_ads$1.reloadAdmobBanner(this.adService, this.activity);
                return;
            // Only id 0 takes the reloadAdmobBanner path; 1 and every other value, negative ones
            // too, go to reloadFbBanner rather than failing.
            default:
                Banner_Ad_Service$fb_pro_load_banner$adListener$1.reloadFbBanner(this.adService, this.activity);
                return;
        }
    }
}
