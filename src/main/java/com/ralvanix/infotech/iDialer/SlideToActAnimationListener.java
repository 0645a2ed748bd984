/*
 * Forwards each ValueAnimator frame to one of ten static SlideToActView methods, chosen by the
 * selector fixed at construction. Each call receives the stored view and the animator.
 */
package com.ralvanix.infotech.iDialer;

import android.animation.ValueAnimator;

import com.ncorti.slidetoact.SlideToActView;

public final class SlideToActAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int selector;
    public final SlideToActView view;

    /**
     * Any selector is accepted without a check; the switch resolves it only when frames arrive.
     */
    public SlideToActAnimationListener(SlideToActView slideToActView, int i) {
        this.selector = i;
        this.view = slideToActView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Selectors 0 to 8 map to e, h, c, j, f, i, g, b and d in that order. Selector 9 and every
        // value outside 0 to 8 go to a.
        switch (this.selector) {
            case 0:
                SlideToActView.e(this.view, valueAnimator);
                return;
            case 1:
                SlideToActView.h(this.view, valueAnimator);
                return;
            case 2:
                SlideToActView.c(this.view, valueAnimator);
                return;
            case 3:
                SlideToActView.j(this.view, valueAnimator);
                return;
            case 4:
                SlideToActView.f(this.view, valueAnimator);
                return;
            case 5:
                SlideToActView.i(this.view, valueAnimator);
                return;
            case 6:
                SlideToActView.g(this.view, valueAnimator);
                return;
            case 7:
                SlideToActView.b(this.view, valueAnimator);
                return;
            case 8:
                SlideToActView.d(this.view, valueAnimator);
                return;
            default:
                SlideToActView.a(this.view, valueAnimator);
                return;
        }
    }
}
