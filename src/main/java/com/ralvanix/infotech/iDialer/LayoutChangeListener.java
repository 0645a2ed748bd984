/*
 * Forwards a view's layout change, with its new and old bounds, to a static method on either the
 * player control view or the carousel layout manager. The type given at construction picks which
 * one.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

  // Selects which owner receives the layout change.
  public final int type;
  public final Object owner;

  public LayoutChangeListener(int type, Object obj) {
    this.type = type;
    this.owner = obj;
  }

  @Override
  public final void onLayoutChange(View view, int left, int top, int right, int bottom,
      int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // Any non-zero type casts the owner to StyledPlayerControlView, and only 0 takes the carousel
    // path. The early return keeps the two paths exclusive.
    if (this.type != 0) {
      StyledPlayerControlView.c((StyledPlayerControlView) this.owner, view, left, top, right,
          bottom, oldLeft, oldTop, oldRight, oldBottom);
      return;
    }
    CarouselLayoutManager.k((CarouselLayoutManager) this.owner, view, left, top, right, bottom,
        oldLeft, oldTop, oldRight, oldBottom);
  }
}
