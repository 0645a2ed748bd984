/*
 * A FrameLayout that lets the user drag its last child (the surface) to the left with
 * ViewDragHelper, up to the width of its first child (the bottom view), and settles it either
 * fully open or fully closed. onInterceptTouchEvent, onTouchEvent and computeScroll feed the
 * helper. onLayout pins the bottom view to the right edge and keeps an open surface shifted, and
 * setOpen reports each change of state to the added listeners. The layout needs at least two
 * children; with fewer, touches pass to FrameLayout.
 */
package com.ralvanix.infotech.iDialer.SwipeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;

/**
 * Row whose last child (the surface) slides left to reveal its first child (the bottom view,
 * e.g. a delete button) at the right edge.
 */
public class Ios_Swipe_Layout extends FrameLayout {
    private final ArrayList<Ios_Swipe_ListenerView> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    /**
     * True once the surface has settled to the left of the left padding; it changes only through
     * setOpen.
     */
    private boolean open;

    public Ios_Swipe_Layout(Context context) {
        this(context, null);
    }

    public Ios_Swipe_Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be dragged, so touches on the bottom view never start a
                // drag.
                return child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets ViewDragHelper treat horizontal movement as a drag of this
                // child.
                return getBottomView().getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // For example, with left padding 0 and a bottom view 120 px wide, left is held
                // between -120 (open) and 0 (closed), so the surface never moves right.
                return Math.max(getPaddingLeft() - getBottomView().getWidth(), Math.min(getPaddingLeft(), left));
            }

            // For example, with a 120 px bottom view and no fling, a release at left -70 opens (70
            // > 60) and a release at -50 closes. Any leftward velocity opens and any rightward
            // velocity closes.
            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // A fling decides; otherwise the row opens when dragged past half the bottom view.
                boolean toOpen = xvel < 0 || (xvel == 0 && getPaddingLeft() - child.getLeft() > getBottomView().getWidth() / 2);
                // The target left is paddingLeft minus the bottom width when opening and
                // paddingLeft when closing; invalidate starts the computeScroll frames.
                dragHelper.settleCapturedViewAt(getPaddingLeft() - (toOpen ? getBottomView().getWidth() : 0), child.getTop());
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    // Open is judged from where the surface came to rest, so both drags and
                    // close(true) report through here when the motion ends.
                    setOpen(getSurfaceView().getLeft() < getPaddingLeft());
                }
            }
        });
    }

    private View getSurfaceView() {
        // The last child; with no children, getChildAt(-1) returns null, which close checks for.
        return getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    public void addSwipeListener(Ios_Swipe_ListenerView listener) {
        listeners.add(listener);
    }

    /**
     * Slides the surface back over the bottom view; without animation the row closes at once.
     */
    public void close(boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // smoothSlideViewTo returns false when the surface is already in place, and the else
        // branch then marks the row closed at once.
        if (smooth && dragHelper.smoothSlideViewTo(surface, getPaddingLeft(), surface.getTop())) {
            invalidate();
        } else {
            dragHelper.abort();
            // offsetLeftAndRight moves the view by a delta, here the distance back to paddingLeft.
            surface.offsetLeftAndRight(getPaddingLeft() - surface.getLeft());
            setOpen(false);
        }
    }

    private void setOpen(boolean nowOpen) {
        // Listeners hear only real changes, so closing a row that is already closed fires nothing.
        if (nowOpen == open) {
            return;
        }
        open = nowOpen;
        // Iterating over a copy lets a listener add listeners while it is being called.
        for (Ios_Swipe_ListenerView listener : new ArrayList<>(listeners)) {
            if (open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout places the children by FrameLayout rules, which puts the surface back at
        // its closed position.
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View bottomView = getBottomView();
        int end = right - left - getPaddingRight();
        // The bottom view keeps its width and vertical position but is moved to end at the right
        // padding.
        bottomView.layout(end - bottomView.getMeasuredWidth(), bottomView.getTop(), end, bottomView.getBottom());
        if (open) {
            // An open row is shifted again after each layout so that it stays open.
            getSurfaceView().offsetLeftAndRight(-bottomView.getWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = getChildCount() >= 2 && dragHelper.shouldInterceptTouchEvent(ev);
        if (intercept) {
            // While the drag helper takes the gesture, the parent, such as a RecyclerView, is
            // asked not to take it for scrolling.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // Keeps the settle animation running one frame at a time until it ends.
            postInvalidateOnAnimation();
        }
    }
}
