package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Log_Activity;
import com.ralvanix.infotech.iDialer.observer.Ios_Call_Log_Observer;

import java.util.ArrayList;

/**
 * Receives the two lists from an async call log load and hands both to the call log activity.
 */
public final class CallLogDoneListener implements Ios_Call_Log_Observer.CallLogAsyncObserverListener {

  public final Ios_Call_Log_Activity activity;
  // Selects which activity handler receives the loaded lists.
  public final int type;

  public CallLogDoneListener(Ios_Call_Log_Activity ios_Call_Log_Activity, int type) {
    this.type = type;
    this.activity = ios_Call_Log_Activity;
  }

  @Override
  public final void onDone(ArrayList arrayList, ArrayList arrayList2) {
    // One loads recent contacts; any other type refreshes the recent list.
    if (this.type == 1) {
      Ios_Call_Log_Activity.loadRecentContactsFor(this.activity, arrayList, arrayList2);
    } else {
      Ios_Call_Log_Activity.refreshRecentFor(this.activity, arrayList, arrayList2);
    }
  }
}
