/*
 * Handles clicks inside a dialog opened for the blocker activity. It passes both the activity and
 * that dialog to a static handler, so the handler receives the dialog the click came from.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Dialog;
import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Blocker_Activity;

public final class BlockerDialogClickListener implements View.OnClickListener {

  // Selects which activity handler the click goes to.
  public final int type;
  public final Dialog dialog;
  public final Ios_Call_Blocker_Activity activity;

  public BlockerDialogClickListener(Ios_Call_Blocker_Activity ios_Call_Blocker_Activity,
      Dialog dialog, int type) {
    this.type = type;
    this.activity = ios_Call_Blocker_Activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    int type = this.type;
    Dialog dialog = this.dialog;
    Ios_Call_Blocker_Activity ios_Call_Blocker_Activity = this.activity;
    // Type 0 opens the number input dialog, and any other value opens the favourite add screen.
    // Both get the dialog captured at construction, so one listener instance belongs to one
    // dialog.
    if (type == 0) {
      Ios_Call_Blocker_Activity.openNumberInputDialog(ios_Call_Blocker_Activity, dialog, view);
    } else {
      Ios_Call_Blocker_Activity.openFavouriteAddScreen(ios_Call_Blocker_Activity, dialog, view);
    }
  }
}
