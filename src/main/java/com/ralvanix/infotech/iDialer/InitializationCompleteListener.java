/*
 * Receives the callback raised when the Google Mobile Ads SDK finishes initializing, and forwards
 * the status to the splash activity's companion.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Activity.Ios_Splash_Activity;
import com.ralvanix.infotech.iDialer.Activity.Ios_Start_Activity;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationCompleteListener implements OnInitializationCompleteListener {

  // Selects which activity handler receives the status.
  public final int type;

  public InitializationCompleteListener(int type) {
    this.type = type;
  }

  @Override
  public final void onInitializationComplete(InitializationStatus initializationStatus) {
    int type = this.type;
    // Only type 2 forwards the status. Any other value returns without a call.
    if (type == 2) {
      Ios_Splash_Activity.Companion.onAdsInitialized(initializationStatus);
    }
  }
}
