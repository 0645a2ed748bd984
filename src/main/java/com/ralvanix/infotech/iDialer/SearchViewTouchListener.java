package com.ralvanix.infotech.iDialer;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

/**
 * This listener is stateless. Like SearchView's own root-view touch listener, it returns true and
 * so consumes every touch event.
 */
public final class SearchViewTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
