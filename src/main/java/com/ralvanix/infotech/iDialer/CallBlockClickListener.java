/*
 * Binds a click on a row of the call-block adapter to a block or unblock handler. The adapter
 * position and view holder are captured when the listener is created.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Adapter.Ios_Call_Block_Adapter;

public final class CallBlockClickListener implements View.OnClickListener {

  public final Ios_Call_Block_Adapter.ViewHolder holder;
  /**
   * Fixed when the listener is built, so it holds the row's index at bind time rather than at
   * click time.
   */
  public final int position;
  public final Ios_Call_Block_Adapter adapter;
  // Selects which adapter handler the click goes to.
  public final int type;

  public CallBlockClickListener(Ios_Call_Block_Adapter ios_Call_Block_Adapter, int position,
      Ios_Call_Block_Adapter.ViewHolder viewHolder, int type) {
    this.type = type;
    this.adapter = ios_Call_Block_Adapter;
    this.position = position;
    this.holder = viewHolder;
  }

  @Override
  public final void onClick(View view) {
    int type = this.type;
    int position = this.position;
    Ios_Call_Block_Adapter.ViewHolder viewHolder = this.holder;
    Ios_Call_Block_Adapter ios_Call_Block_Adapter = this.adapter;
    // Type 0 calls the block handler. Every other value calls the unblock handler, with the same
    // position, holder and clicked view.
    if (type == 0) {
      Ios_Call_Block_Adapter.onBlockClicked(ios_Call_Block_Adapter, position, viewHolder, view);
    } else {
      Ios_Call_Block_Adapter.onUnblockClicked(ios_Call_Block_Adapter, position, viewHolder, view);
    }
  }
}
