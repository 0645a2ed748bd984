/*
 * startObserver runs the blocked-number query, along with two Ios_Phone_Book lookups for each row,
 * inside one fromCallable on an io thread. The filled blockList field is handed to the listener
 * from onComplete on the main thread. The list is never cleared, so starting the same instance
 * twice appends every number again.
 */
package com.ralvanix.infotech.iDialer.observer;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BlockedNumberContract;

import com.ralvanix.infotech.iDialer.Model.Setting.Ios_BlockList_Models;
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Reads the system blocked-number list (readable only while the app is the default dialer) on an
 * io thread, with each number's contact name and photo when the number is a contact's.
 */
public class Ios_Block_list_Observer {
    private final Activity activity;
    /**
     * This is filled off the main thread and read only after onComplete, once the query has
     * finished.
     */
    private final ArrayList<Ios_BlockList_Models> blockList = new ArrayList<>();

    public Ios_Block_list_Observer(Activity activity) {
        this.activity = activity;
    }

    /**
     * onDone runs on the main thread; it is not called if the query throws.
     */
    public void startObserver(BlocklistAsyncObserverListener listener) {
        Observable.fromCallable(() -> {
                    // Only the number as originally entered is read. The name and photo come from
                    // the contact lookups below.
                    Cursor cursor = activity.getContentResolver().query(BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                            new String[]{BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER}, null, null, null);
                    // A null cursor adds nothing, and the listener still receives an empty list.
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String number = cursor.getString(0);
                            // The photo string is turned into a Uri only when the lookup found
                            // one. Otherwise the model gets a null Uri.
                            String photo = Ios_Phone_Book.getDisplayImage(activity, number);
                            blockList.add(new Ios_BlockList_Models(photo == null ? null : Uri.parse(photo),
                                    Ios_Phone_Book.getDisplayName(activity, number), number));
                        }
                        cursor.close();
                    }
                    return "";
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Rows keep the provider's default cursor order, because the query passes
                        // no sort order.
                        listener.onDone(blockList);
                    }
                });
    }

    public interface BlocklistAsyncObserverListener {
        void onDone(ArrayList<Ios_BlockList_Models> blockList);
    }
}
