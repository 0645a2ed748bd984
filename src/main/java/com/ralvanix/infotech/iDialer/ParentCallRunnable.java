/*
 * A Runnable that performs one of four tasks on the parent call activity when run, chosen by the
 * fixed type.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity;

public final class ParentCallRunnable implements Runnable {

  public final Ios_Parent_Call_Activity activity;
  // Selects which activity task runs.
  public final int type;

  public ParentCallRunnable(Ios_Parent_Call_Activity ios_Parent_Call_Activity, int type) {
    this.type = type;
    this.activity = ios_Parent_Call_Activity;
  }

  @Override
  public final void run() {
    // Type 0 runs initialization, 1 sets the call UI from the call list, and 2 applies the
    // conference name. Any other value removes the sensor and finishes the activity.
    switch (this.type) {
      case 0:
        Ios_Parent_Call_Activity.runInitActivity(this.activity);
        return;
      case 1:
        Ios_Parent_Call_Activity.setCallUiFromCallList(this.activity);
        return;
      case 2:
        Ios_Parent_Call_Activity.applyConferenceName(this.activity);
        return;
      default:
        Ios_Parent_Call_Activity.removeSensorAndFinish(this.activity);
        return;
    }
  }
}
