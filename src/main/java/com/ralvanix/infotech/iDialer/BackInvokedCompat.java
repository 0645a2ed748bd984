/*
 * Casts an untyped object to OnBackInvokedCallback and registers callbacks on a dispatcher at one
 * fixed priority; an object of any other type fails the cast with ClassCastException.
 */
package com.ralvanix.infotech.iDialer;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;


public abstract class BackInvokedCompat {
    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    // 1000000 is the overlay priority
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
