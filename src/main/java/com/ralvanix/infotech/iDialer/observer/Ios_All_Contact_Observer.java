/*
 * startObserver runs readContacts on an io thread inside an Observable that emits one placeholder
 * value, and the listener is called only from onComplete on the main thread. readContacts fills
 * the two instance lists. Neither list is ever cleared, and the seen-number list is local to one
 * run, so starting the same instance twice would append a second copy of every contact.
 */
package com.ralvanix.infotech.iDialer.observer;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads every phone row of the contacts provider on an io thread, the same rows and fields that
 * Ios_ContactList_Activity.readContacts() reads, and hands back all contacts sorted by display
 * name together with the starred ones.
 */
public class Ios_All_Contact_Observer {
    private final Activity activity;
    /**
     * This holds the same bean objects as favourites, so a change to a starred bean shows in both
     * lists.
     */
    private final ArrayList<Ios_Contact_Bean> allContacts = new ArrayList<>();
    /**
     * This list is not re-sorted, so it keeps the cursor order, which is the provider's
     * UPPER(display name) ordering.
     */
    private final ArrayList<Ios_Contact_Bean> favourites = new ArrayList<>();

    public Ios_All_Contact_Observer(Activity activity) {
        this.activity = activity;
    }

    /**
     * onDone runs on the main thread; it is not called if the query throws.
     */
    public void startObserver(AllContactAsyncObserverListener listener) {
        // fromCallable in RxJava 3 may not return null, so an empty string is emitted and then
        // ignored.
        Observable.fromCallable(() -> {
                    readContacts();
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
                        // This also runs when the cursor was null, in which case both lists are
                        // handed over empty.
                        listener.onDone(allContacts, favourites);
                    }
                });
    }

    /**
     * One bean per phone number: rows with an empty number, a number already seen, or a WhatsApp
     * account are skipped.
     */
    private void readContacts() {
        // Numbers are compared as exact strings, so the same number stored in two formats yields
        // two beans.
        ArrayList<String> numbers = new ArrayList<>();
        // The reads below depend on this projection order: 0 contact id, 1 name, 2 number, 3 row
        // id, 4 account type, 5 photo, 6 lookup key, 7 type, 8 label, 9 starred.
        Cursor query = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.Data._ID, ContactsContract.RawContacts.ACCOUNT_TYPE, ContactsContract.Data.PHOTO_URI,
                        ContactsContract.Data.LOOKUP_KEY, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3, ContactsContract.Data.STARRED},
                ContactsContract.Data.MIMETYPE + " = ?", new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE},
                "UPPER(" + ContactsContract.Data.DISPLAY_NAME + ") ASC");
        if (query == null) {
            return;
        }
        while (query.moveToNext()) {
            String number = query.getString(2);
            String accountType = query.getString(4);
            if (number != null && !number.equals("") && !numbers.contains(number)
                    && !(accountType != null && accountType.contains("com.whatsapp"))) {
                numbers.add(number);
                Ios_Contact_Bean contact = new Ios_Contact_Bean();
                contact.setContactId(query.getString(0));
                contact.setRowId(query.getLong(3));
                contact.setPhoneNumber(number);
                contact.setDisplayName(query.getString(1));
                contact.setOriginalName(query.getString(1));
                // DATA2 and DATA3 are the phone type and the custom label; getTypeLabel uses the
                // label only when the type is custom.
                contact.setType(ContactsContract.CommonDataKinds.Phone.getTypeLabel(activity.getResources(), query.getInt(7), query.getString(8)).toString());
                contact.setPhotoId(query.getString(5));
                contact.setLookUpKey(query.getString(6));
                // The starred column holds 1 or 0, so only rows with 1 are added to favourites.
                contact.setIsStarred(query.getInt(9));
                allContacts.add(contact);
                if (contact.isStarred() == 1) {
                    favourites.add(contact);
                }
            }
        }
        query.close();
        // The list is sorted again in Java with null names treated as empty, so they come first.
        // Collections.sort is stable, so equal names keep their cursor order. For example, "bob",
        // null and "Al" end up as null, "Al", "bob".
        Collections.sort(allContacts, (o1, o2) -> String.CASE_INSENSITIVE_ORDER.compare(
                o1.getDisplayName() == null ? "" : o1.getDisplayName(),
                o2.getDisplayName() == null ? "" : o2.getDisplayName()));
    }

    public interface AllContactAsyncObserverListener {
        void onDone(ArrayList<Ios_Contact_Bean> allContacts, ArrayList<Ios_Contact_Bean> favourites);
    }
}
