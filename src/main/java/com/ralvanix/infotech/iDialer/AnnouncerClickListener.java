/*
 * Forwards a view click to one of three static handlers on the announcer activity, chosen by the
 * type fixed at construction.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Announcer_Activity;

public final class AnnouncerClickListener implements View.OnClickListener {

  public final Ios_Call_Announcer_Activity activity;

  public AnnouncerClickListener(Ios_Call_Announcer_Activity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    int type = this.type;
    Ios_Call_Announcer_Activity activity = this.activity;
    // Type 0 calls onRecordClick and 1 calls onStopClick. Any other value, including negatives,
    // falls through to onPlayClick.
    if (type == 0) {
      Ios_Call_Announcer_Activity.onRecordClick(activity, view);
    } else if (type == 1) {
      Ios_Call_Announcer_Activity.onStopClick(activity, view);
    } else {
      Ios_Call_Announcer_Activity.onPlayClick(activity, view);
    }
  }

  // Selects which activity handler the click goes to.
  public final int type;
}
