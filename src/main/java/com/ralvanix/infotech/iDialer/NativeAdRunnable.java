/*
 * A Runnable that, when run, triggers a native ad reload for the captured service and activity. It
 * does this through a static method on either the AdMob loader callback class or the Facebook ad
 * listener class.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Activity;

import com.ralvanix.infotech.iDialer.Ads.Native_Ad_Service;
import com.ralvanix.infotech.iDialer.Ads.Native_Ad_Service$admob_pre_load_Native$adLoader$2;
import com.ralvanix.infotech.iDialer.Ads.Native_Ad_Service$fb_pre_load_native_ad$adListener$1;

public final class NativeAdRunnable implements Runnable {

  // Selects the AdMob or the Facebook reload.
  public final int type;
  public final Native_Ad_Service service;
  public final Activity activity;

  public NativeAdRunnable(Native_Ad_Service native_Ad_Service, Activity activity, int type) {
    this.type = type;
    this.service = native_Ad_Service;
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Type 0 takes the AdMob path, and every other value takes the Facebook path. The activity
    // stays referenced until the runnable is dropped, so a delayed post keeps it reachable until
    // then.
    if (this.type != 0) {
      Native_Ad_Service$fb_pre_load_native_ad$adListener$1
          .reloadAfterLoggingImpression(this.service, this.activity);
    } else {
      Native_Ad_Service$admob_pre_load_Native$adLoader$2
          .reloadAfterImpression(this.service, this.activity);
    }
  }
}
