/*
 * Loads the email addresses of one contact, given its contact id, on an I/O thread. It passes them
 * with their type labels to a listener on the main thread. The results accumulate in a field that
 * onComplete hands over.
 */
package com.ralvanix.infotech.iDialer.observer;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_detail;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class Ios_Contact_Email_Observer {
    private final String stringContact;
    private final Activity activity;
    /**
     * Never cleared, so a second startObserver call on the same instance appends to the addresses
     * already found.
     */
    private final ArrayList<Ios_Contact_detail> contact_details = new ArrayList<>();

    public Ios_Contact_Email_Observer(Activity activity, String strngContact) {
        this.activity = activity;
        this.stringContact = strngContact;
    }

    public void startObserver(ContactEmailAsyncObserverListener listener) {
        Observable.just("")
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull String s) {
                        // Selects rows of the Email table whose CONTACT_ID equals stringContact,
                        // passed as a bound selection argument.
                        Cursor emails = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{stringContact}, null);
                        try {
                            if (emails != null && emails.getCount() > 0) {
                                while (emails.moveToNext()) {
                                    String number = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
                                    // Empty addresses are skipped.
                                    if (!number.equals("")) {
                                        int emailType = emails.getInt(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA2));
                                        // DATA2 holds the email type. For TYPE_CUSTOM the label
                                        // comes from DATA3, the user-entered text, instead of the
                                        // standard resource string.
                                        String label = activity.getResources().getString(ContactsContract.CommonDataKinds.Email.getTypeLabelResource(emailType));
                                        if (emailType == ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM) {
                                            label = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA3));
                                        }
                                        contact_details.add(new Ios_Contact_detail(number, label));
                                    }
                                }
                            }
                        } finally {
                            if (emails != null) {
                                emails.close();
                            }
                        }
                        // Returns an empty Observable, so only onComplete fires, and it delivers
                        // contact_details.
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

                    // Errors are dropped silently, so the listener is not called when the scan
                    // fails.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        listener.onDone(contact_details);
                    }
                });
    }

    public interface ContactEmailAsyncObserverListener {
        void onDone(ArrayList<Ios_Contact_detail> contact_details);
    }
}
