/*
 * Routes clicks on the call screen controls to one of twelve static handlers on the call activity,
 * chosen by the type fixed at construction. Each case returns, so only one handler runs per click.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Out_Going_Call;

public final class OutgoingCallClickListener implements View.OnClickListener {

  // Selects which call-screen handler the click goes to.
  public final int type;
  public final Ios_Out_Going_Call call;

  public OutgoingCallClickListener(Ios_Out_Going_Call ios_Out_Going_Call, int type) {
    this.type = type;
    this.call = ios_Out_Going_Call;
  }

  @Override
  public final void onClick(View view) {
    // Values 0 to 10 map in order to speaker, contact, add call, mute, hold, conference, decline,
    // conference flag reset, video call, unhold and merge. Value 11 or any other value goes to the
    // info handler.
    switch (this.type) {
      case 0:
        Ios_Out_Going_Call.onSpeakerClick(this.call, view);
        return;
      case 1:
        Ios_Out_Going_Call.onContactClick(this.call, view);
        return;
      case 2:
        Ios_Out_Going_Call.onAddCallClick(this.call, view);
        return;
      case 3:
        Ios_Out_Going_Call.onMuteClick(this.call, view);
        return;
      case 4:
        Ios_Out_Going_Call.onHoldClick(this.call, view);
        return;
      case 5:
        Ios_Out_Going_Call.onConferenceClick(this.call, view);
        return;
      case 6:
        Ios_Out_Going_Call.onDeclineClick(this.call, view);
        return;
      case 7:
        Ios_Out_Going_Call.onConferenceFlagReset(this.call, view);
        return;
      case 8:
        Ios_Out_Going_Call.onVideoCallClick(this.call, view);
        return;
      case 9:
        Ios_Out_Going_Call.onUnholdClick(this.call, view);
        return;
      case 10:
        Ios_Out_Going_Call.onMergeClick(this.call, view);
        return;
      default:
        Ios_Out_Going_Call.onInfoClick(this.call, view);
        return;
    }
  }
}
