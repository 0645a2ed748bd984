/*
 * Implements both the contact and call-log observer listeners with one onDone, so a single
 * instance can be registered with either observer. The fixed type decides which main-activity
 * handler receives the two lists.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.observer.Ios_All_Contact_Observer;
import com.ralvanix.infotech.iDialer.observer.Ios_Call_Log_Observer;

import java.util.ArrayList;

public final class MainListDoneListener implements
    Ios_All_Contact_Observer.AllContactAsyncObserverListener,
    Ios_Call_Log_Observer.CallLogAsyncObserverListener {

  public final Ios_Main_Activity activity;

  public MainListDoneListener(Ios_Main_Activity ios_Main_Activity, int type) {
    this.activity = ios_Main_Activity;
    this.type = type;
  }

  @Override
  public final void onDone(ArrayList arrayList, ArrayList arrayList2) {
    // Type 0 reads contacts, 1 refreshes contacts, 2 refreshes the call log, and any other value
    // reads recent contacts. The type must match the observer this listener is registered with,
    // because onDone has the same signature for both and cannot tell its caller.
    switch (this.type) {
      case 0:
        Ios_Main_Activity.dispatchReadContacts(this.activity, arrayList, arrayList2);
        return;
      case 1:
        Ios_Main_Activity.dispatchRefreshContact(this.activity, arrayList, arrayList2);
        return;
      case 2:
        Ios_Main_Activity.dispatchRefreshCallLog(this.activity, arrayList, arrayList2);
        return;
      default:
        Ios_Main_Activity.dispatchReadRecentContacts(this.activity, arrayList, arrayList2);
        return;
    }
  }

  // Selects which activity handler receives the loaded lists.
  public final int type;
}
