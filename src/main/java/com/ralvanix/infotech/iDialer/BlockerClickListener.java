/*
 * Sends a click on the blocker screen to one of two static activity handlers, picked by the type
 * given at construction.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Blocker_Activity;

public final class BlockerClickListener implements View.OnClickListener {

  // Selects which activity handler the click goes to.
  public final int type;
  public final Ios_Call_Blocker_Activity activity;

  public BlockerClickListener(Ios_Call_Blocker_Activity ios_Call_Blocker_Activity, int type) {
    this.type = type;
    this.activity = ios_Call_Blocker_Activity;
  }

  @Override
  public final void onClick(View view) {
    // Type 0 goes back. Every other value, not just 1, opens the add-options dialog.
    if (this.type != 0) {
      Ios_Call_Blocker_Activity.showAddOptionsDialog(this.activity, view);
    } else {
      Ios_Call_Blocker_Activity.goBack(this.activity, view);
    }
  }
}
