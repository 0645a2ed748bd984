/*
 * Routes a click from the main activity to one of seven static handlers, chosen by the type fixed
 * at construction. Five are tab dispatchers on the activity, and two are wallpaper helpers that
 * receive the activity. Each case returns at once, so only one handler runs per click.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Wallpaper;

public final class MainClickListener implements View.OnClickListener {

  // Selects which handler the click goes to.
  public final int type;
  public final Ios_Main_Activity activity;

  public MainClickListener(Ios_Main_Activity ios_Main_Activity, int type) {
    this.type = type;
    this.activity = ios_Main_Activity;
  }

  @Override
  public final void onClick(View view) {
    // Values 0 to 4 select the wallpaper, keypad, contact, favourite and setting tabs. Value 5
    // opens the wallpaper activity, and any other value, such as 6, finishes it through the
    // wallpaper helper.
    switch (this.type) {
      case 0:
        Ios_Main_Activity.dispatchWallpaperTab(this.activity, view);
        return;
      case 1:
        Ios_Main_Activity.dispatchKeypadTab(this.activity, view);
        return;
      case 2:
        Ios_Main_Activity.dispatchContactTab(this.activity, view);
        return;
      case 3:
        Ios_Main_Activity.dispatchFavouriteTab(this.activity, view);
        return;
      case 4:
        Ios_Main_Activity.dispatchSettingTab(this.activity, view);
        return;
      case 5:
        Ios_Wallpaper.openWallpaperActivity(this.activity, view);
        return;
      default:
        Ios_Wallpaper.finishActivity(this.activity, view);
        return;
    }
  }
}
