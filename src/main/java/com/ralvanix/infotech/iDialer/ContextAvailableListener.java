/*
 * Reacts when a ComponentActivity's Context becomes available by passing the activity and the
 * context to a static helper chosen by type code.
 */
package com.ralvanix.infotech.iDialer;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ContextAvailableListener implements OnContextAvailableListener {

    public final int type;
    public final ComponentActivity owner;

    public ContextAvailableListener(ComponentActivity owner, int t) {
        this.type = t;
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Code 0 accepts any ComponentActivity. Every other code casts the owner to
        // FragmentActivity, so those listeners must be built with one.
        switch (type) {
            case 0:
                ComponentActivity.b(owner, context);
                return;
            default:
                FragmentActivity.h((FragmentActivity) owner, context);
                return;
        }
    }
}
