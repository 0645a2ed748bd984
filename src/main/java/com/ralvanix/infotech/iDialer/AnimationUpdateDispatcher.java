/*
 * Routes ValueAnimator frame updates to one of four static handlers, chosen by the selector fixed
 * at construction. Target and extra are held as plain Objects and cast only inside
 * onAnimationUpdate, so each selector needs its own pair of types. Selector 0 takes an
 * AppBarLayout with a MaterialShapeDrawable, 1 an ExpandCollapseAnimationHelper with a Rect, 2 a
 * Drawable with a SlideToActView, and any other value a ViewPropertyAnimatorUpdateListener with a
 * View.
 */
package com.ralvanix.infotech.iDialer;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ncorti.slidetoact.SlideToActIconUtil;
import com.ncorti.slidetoact.SlideToActView;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object extra;
    public final int selector;
    public final Object target;

    public AnimationUpdateDispatcher(int i, Object obj, Object obj2) {
        this.selector = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A target or extra of the wrong type for the chosen selector is not caught at
        // construction. It fails with ClassCastException on the first animation frame.
        switch (this.selector) {
            case 0:
                AppBarLayout.a((AppBarLayout) this.target, (MaterialShapeDrawable) this.extra, valueAnimator);
                return;
            case 1:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) this.target, (Rect) this.extra, valueAnimator);
                return;
            case 2:
                SlideToActIconUtil.b((Drawable) this.target, (SlideToActView) this.extra, valueAnimator);
                return;
            default:
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) this.target, (View) this.extra, valueAnimator);
                return;
        }
    }
}
