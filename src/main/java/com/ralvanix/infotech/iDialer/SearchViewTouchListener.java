/*
 * Forwards each touch to SearchView.i; its boolean result tells the framework whether the event
 * was consumed.
 */
package com.ralvanix.infotech.iDialer;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return SearchView.i(view, motionEvent);
    }
}
