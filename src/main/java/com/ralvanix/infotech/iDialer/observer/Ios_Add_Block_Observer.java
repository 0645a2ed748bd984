package com.ralvanix.infotech.iDialer.observer;

import android.app.Activity;

import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Adds a number to the system block list on an io thread and reports on the main thread once it
 * is written.
 */
public class Ios_Add_Block_Observer {
    private final Activity activity;
    private final String phoneNumber;

    public Ios_Add_Block_Observer(Activity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    /**
     * onDone is not called if the insert throws.
     */
    public void startObserver(AddBlockAsyncObserverListener listener) {
        Completable.fromAction(() -> Ios_Phone_Book.addToBlocklist(activity, phoneNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onDone, Throwable::printStackTrace);
    }

    public interface AddBlockAsyncObserverListener {
        void onDone();
    }
}
