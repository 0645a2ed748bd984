/*
 * Loads one contact's phone numbers on an I/O thread and reports them to a listener on the main
 * thread. Along with the numbers it reports whether the contact is starred, its lookup key and a
 * photo bitmap. A single query over ContactsContract.Data returns the contact's phone rows, and
 * the loop fills the items list and three summary fields, which onComplete passes to the listener.
 * Numbers that differ only in whitespace or letter case and share a label are kept once.
 */
package com.ralvanix.infotech.iDialer.observer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.ContactsContract;

import com.bumptech.glide.Glide;
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_detail;
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant;
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class Ios_Contact_Observer {
    private final Activity activity;
    /**
     * items, boolean_isFav, stringLookupKey and thumb_bitmap are written on the I/O thread and
     * read in onComplete; none is reset before a new scan.
     */
    private final ArrayList<Ios_Contact_detail> items = new ArrayList<>();
    private final String strngContact;
    private boolean boolean_isFav = false;
    private String stringLookupKey = null;
    private Bitmap thumb_bitmap = null;

    public Ios_Contact_Observer(Activity activity, String strngContact) {
        this.activity = activity;
        this.strngContact = strngContact;
    }

    public void startObserver(ContactAsyncObserverListener listener) {
        Observable.just("")
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @SuppressLint("Range")
                    @Override
                    public ObservableSource<String> apply(@NonNull String s) {
                        // Restricts Data rows to the given CONTACT_ID and the phone MIME type, so
                        // each row is one phone number; DATA2 and DATA3 are then the phone type
                        // and custom label.
                        Cursor phones = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.RawContacts.ACCOUNT_TYPE, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3, ContactsContract.CommonDataKinds.Phone.STARRED}, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'", new String[]{strngContact}, "UPPER(" + ContactsContract.Data.DISPLAY_NAME + ") ASC");
                        try {
                        if (phones != null && phones.getCount() > 0) {
                            while (phones.moveToNext()) {
                                String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                String accountType = phones.getString(phones.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE));
                                // A missing account type is treated as com.google, so such rows
                                // are kept. Rows from accounts whose type contains com.whatsapp,
                                // and rows without a number, are skipped.
                                if (accountType == null) {
                                    accountType = "com.google";
                                }
                                if (number != null && !accountType.contains("com.whatsapp")) {
                                    String imageUri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                                    if (imageUri != null){
                                        try {
                                            // Glide's submit().get() blocks until the image loads,
                                            // which this I/O thread allows. Each row with a photo
                                            // URI reloads the image, so the last such row's bitmap
                                            // is the one reported, and a failed load clears it.
                                            thumb_bitmap = Glide.with(activity).asBitmap().load(imageUri).submit().get();
                                        } catch (InterruptedException | ExecutionException e) {
                                            e.printStackTrace();
                                            thumb_bitmap = null;
                                        }
                                    }
                                    // The contact counts as a favourite if any kept row has
                                    // STARRED = 1, and once true the flag stays true.
                                    int isStarred = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED));
                                    if (!boolean_isFav && isStarred == 1) {
                                        boolean_isFav = true;
                                    }
                                    @SuppressLint("Range") String lookupKey = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
                                    // The last kept row's lookup key wins. This value and the
                                    // flags are set even for rows whose number is empty.
                                    stringLookupKey = lookupKey;
                                    if (!number.equals("")) {
                                        // A number is marked blocked only when
                                        // Ios_Constant.isAppDefaultSet is true and
                                        // Ios_Phone_Book.isBlocked also reports it.
                                        boolean isBlocked = (Ios_Constant.isAppDefaultSet(activity) && Ios_Phone_Book.isBlocked(activity, number));
                                        int phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.Data.DATA2));
                                        String label = activity.getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(phoneType));
                                        if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
                                            label = phones.getString(phones.getColumnIndex(ContactsContract.Data.DATA3));
                                        }
                                        // Falls back to the literal "Custom" when a custom type
                                        // has no label text.
                                        if (label == null) {
                                            label = "Custom";
                                        }
                                        boolean flagNumber = false;
                                        // Duplicate check: whitespace is removed from both numbers
                                        // and case is ignored, and the labels must match exactly.
                                        // For example, "555 0100" and "5550100" both labelled
                                        // Mobile are stored once, but the same number labelled
                                        // Home and Work gives two items.
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).number.replaceAll("\\s+", "").equalsIgnoreCase(number.replaceAll("\\s+", "")) && items.get(i).type.equals(label)) {
                                                flagNumber = true;
                                            }
                                        }
                                        if (!flagNumber) {
                                            items.add(new Ios_Contact_detail(number, label, isBlocked));
                                        }
                                    }
                                }
                            }
                        }
                        } finally {
                            if (phones != null) {
                                phones.close();
                            }
                        }
                        return Observable.fromIterable(new ArrayList<>());
                    }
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
                        // Runs on the main thread. A scan error goes to onError instead, which
                        // only logs, so the listener is not called.
                        listener.onDone(items, boolean_isFav, stringLookupKey, thumb_bitmap);
                    }
                });
    }

    /**
     * Callback for the deduplicated numbers plus the favourite flag, lookup key and photo; the
     * flag may be false and the key and photo null if no row set them.
     */
    public interface ContactAsyncObserverListener {
        void onDone(ArrayList<Ios_Contact_detail> items, boolean isFav, String stringLookupKey, Bitmap thumbBitmap);
    }
}
