/*
 * Returns the result of AndroidSchedulers.a() each time call runs, wrapping that lookup in a
 * Callable so it can be deferred.
 */
package com.ralvanix.infotech.iDialer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Callable;

public final class MainThreadSchedulerCallable implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return AndroidSchedulers.a();
    }
}
