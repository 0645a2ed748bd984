/*
 * Adapts a FragmentActivity to a Consumer. Each value it receives is cast and passed, along with
 * the activity, to one of two static activity methods.
 */
package com.ralvanix.infotech.iDialer;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class FragmentActivityConsumer implements Consumer {

    // Selects which activity callback is invoked.
    public final int type;

    public final FragmentActivity activity;

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // Type 0 expects a Configuration. Any other type expects an Intent, and the cast throws
        // ClassCastException if the value does not match.
        switch (this.type) {
            case 0:
                FragmentActivity.i(this.activity, (Configuration) obj);
                return;
            default:
                FragmentActivity.k(this.activity, (Intent) obj);
                return;
        }
    }

    public FragmentActivityConsumer(FragmentActivity fragmentActivity, int type) {
        this.type = type;
        this.activity = fragmentActivity;
    }
}
