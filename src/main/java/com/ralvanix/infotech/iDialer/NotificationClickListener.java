/*
 * Routes clicks on the notification management screen to one of five static activity handlers,
 * chosen by the type fixed at construction.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Mange_Notification_Activity;

public final class NotificationClickListener implements View.OnClickListener {

  public final Ios_Mange_Notification_Activity activity;
  // Selects which activity handler the click goes to.
  public final int type;

  public NotificationClickListener(Ios_Mange_Notification_Activity ios_Mange_Notification_Activity,
      int type) {
    this.type = type;
    this.activity = ios_Mange_Notification_Activity;
  }

  @Override
  public final void onClick(View view) {
    // Type 0 is back, 1 to 3 select the three notification options, and 4 or any other value
    // saves. Each case returns, so exactly one handler runs per click.
    switch (this.type) {
      case 0:
        Ios_Mange_Notification_Activity.onBackClick(this.activity, view);
        return;
      case 1:
        Ios_Mange_Notification_Activity.onNoti1Click(this.activity, view);
        return;
      case 2:
        Ios_Mange_Notification_Activity.onNoti2Click(this.activity, view);
        return;
      case 3:
        Ios_Mange_Notification_Activity.onNoti3Click(this.activity, view);
        return;
      default:
        Ios_Mange_Notification_Activity.onSaveClick(this.activity, view);
        return;
    }
  }
}
