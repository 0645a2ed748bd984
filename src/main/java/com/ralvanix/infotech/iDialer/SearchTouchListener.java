/*
 * Forwards touch events as a View.OnTouchListener, to a DragStartHelper for code 0 or to a static
 * SearchView helper otherwise. It returns the delegate's boolean so the framework knows whether
 * the touch was consumed.
 */
package com.ralvanix.infotech.iDialer;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.google.android.material.search.SearchView;

public final class SearchTouchListener implements View.OnTouchListener {

    public final int type;
    /**
     * Must be a DragStartHelper for code 0 and a SearchView for any other code.
     */
    public final Object target;

    public SearchTouchListener(int t, Object target) {
        this.type = t;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (type) {
            case 0:
                return ((DragStartHelper) target).onTouch(view, motionEvent);
            default:
                return SearchView.c((SearchView) target, view, motionEvent);
        }
    }
}
