/*
 * Adapts two callback interfaces onto the blocker activity. A string returned from an Ios_Dialog
 * prompt starts the block-number thread, and a finished blocklist load hands its results to the
 * activity's load callback. One instance can serve both roles because each callback is a separate
 * method.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Blocker_Activity;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;
import com.ralvanix.infotech.iDialer.observer.Ios_Block_list_Observer;

import java.util.ArrayList;

public final class BlocklistCallbackAdapter
    implements Ios_Dialog.GetStringInterface, Ios_Block_list_Observer.BlocklistAsyncObserverListener {

  public final Ios_Call_Blocker_Activity activity;

  public BlocklistCallbackAdapter(Ios_Call_Blocker_Activity ios_Call_Blocker_Activity) {
    this.activity = ios_Call_Blocker_Activity;
  }

  @Override
  public void onString(String alertString) {
    Ios_Call_Blocker_Activity.startBlockNumberThread(this.activity, alertString);
  }

  @Override
  public void onDone(ArrayList results) {
    Ios_Call_Blocker_Activity.loadBlockContactsCallback(this.activity, results);
  }
}
