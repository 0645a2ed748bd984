/*
 * Routes each frame of a ValueAnimator to one of three static helpers. The int passed at
 * construction picks the helper, and the stored view is cast to the type that helper takes. The
 * type and view never change after construction, so a mismatched pair fails with a
 * ClassCastException on the first update rather than at registration.
 */
package com.ralvanix.infotech.iDialer;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

  // Selects which view type the update is applied to.
  public final int type;
  public final View view;

  public AnimatorUpdateDispatcher(View view, int type) {
    this.type = type;
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    int type = this.type;
    View view = this.view;
    // Zero goes to the time bar helper and one to the drawer helper. Every other value, such as 2
    // or -1, reaches the rounded-corner layout helper.
    if (type == 0) {
      DefaultTimeBar.a((DefaultTimeBar) view, animation);
    } else if (type != 1) {
      MaterialMainContainerBackHelper.d((ClippableRoundedCornerLayout) view, animation);
    } else {
      DrawerLayoutUtils.a((DrawerLayout) view, animation);
    }
  }
}
