/*
 * Loads the call-log history for one phone number off the main thread and hands it, grouped into
 * recent-history models, to a listener on the main thread. startObserver queries the call log
 * newest first on an io-scheduler thread. For each row it resolves the SIM by matching the row's
 * phone-account id against the call-capable accounts and looks the caller up in contacts.
 * Consecutive rows with the same SIM, number and call type are folded into one model that holds a
 * list of call details. The finished list is stored in ios_list_menu, then the empty Observable
 * returned from flatMap completes, so onComplete on the main thread reads that field and passes it
 * to CallLogAsyncObserverListener.onDone.
 */
package com.ralvanix.infotech.iDialer.observer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;

import androidx.core.content.ContextCompat;

import com.ralvanix.infotech.iDialer.Model.recent.Ios_History_detail;
import com.ralvanix.infotech.iDialer.Model.recent.Ios_Recent_History_Model;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is bound to one Context and one number; every run of startObserver that reaches
 * the end of the loop replaces ios_list_menu.
 */
public class Ios_Post_Call_Log_Observer {
    private final Context context;
    /**
     * Matched by plain equality against CallLog.Calls.NUMBER, so only rows whose stored number is
     * exactly this string are returned; no normalization is applied here.
     */
    private final String stringNumber;
    /**
     * Written by the background step and read in onComplete. It starts empty, so an early exit
     * (null cursor or missing permission) delivers an empty list on the first run, or the previous
     * run's list on later runs.
     */
    private ArrayList<Ios_Recent_History_Model> ios_list_menu = new ArrayList<>();

    public Ios_Post_Call_Log_Observer(Context context, String stringNumber) {
        this.context = context;
        this.stringNumber = stringNumber;
    }

    /**
     * Returns at once; the query runs on an io-scheduler thread and the listener is called later
     * on the main thread.
     */
    public void startObserver(CallLogAsyncObserverListener callLogAsyncObserverListener) {
        // The single empty string only triggers the chain; apply ignores its value.
        Observable.just("")

                // Reads the latest call log entry for the number on a background thread; the empty result only signals completion.
                .flatMap(
                        new Function<String, Observable<String>>() {
                            @Override
                            public Observable<String> apply(String otp) throws Throwable {

                                // Asks the provider for at most one row through the limit and
                                // offset query parameters, newest first by date. If the provider
                                // honors them, the loop below sees only the latest call, and the
                                // result holds at most one group.
                                Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(1)).appendQueryParameter("offset", String.valueOf(0)).build(),
                                        new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls._ID,
                                                CallLog.Calls.PHONE_ACCOUNT_ID},
                                        CallLog.Calls.NUMBER + " = ?", new String[]{stringNumber}, "date DESC");
                                // An empty Observable completes right away, so onDone still runs
                                // with whatever ios_list_menu already holds.
                                if (cursor == null) {
                                    return Observable.fromIterable(new ArrayList<>());
                                }

                                String number, callDate, duration, accountId;
                                int numberIndex, callTypeIndex, callDateIndex, durationIndex, _id, accountIdIndex;
                                // Indices are resolved once before iterating; every one of these
                                // columns is requested in the projection above.
                                numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
                                callTypeIndex = cursor.getColumnIndex(CallLog.Calls.TYPE);
                                callDateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
                                durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);
                                _id = cursor.getColumnIndex(CallLog.Calls._ID);
                                accountIdIndex = cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID);
                                // list_menu_Ios becomes the result; list_menu_Ios_temp collects
                                // missed calls, which are grouped separately further down.
                                ArrayList<Ios_Recent_History_Model> list_menu_Ios = new ArrayList<>();
                                ArrayList<Ios_Recent_History_Model> list_menu_Ios_temp = new ArrayList<>();
                                // Subscriptions are later paired by index with the call-capable
                                // phone accounts read below.
                                List<SubscriptionInfo> subscription = Ios_Phone_Book.getSimList(context);
                                // Declared outside the loop, but each of these is reassigned for
                                // every row before it is used, so values from one row don't carry
                                // into the next.
                                String name = null, sim_display = "", imageUri = null, label = null, lookupKey = null;
                                // 1 is the fallback tint when no subscription matches the row's
                                // account.
                                int sim_color = 1;
                                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);


                                try {
                                // Checked before getCallCapablePhoneAccounts, which requires this
                                // permission. Returning inside the try still runs the finally
                                // block that closes the call-log cursor.
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                                        != PackageManager.PERMISSION_GRANTED) {

                                    return Observable.fromIterable(new ArrayList<>());

                                }
                                // Read once for all rows; the pairing loop relies on its index
                                // order lining up with the subscription list.
                                List<PhoneAccountHandle> subscriptionId = telecomManager.getCallCapablePhoneAccounts();
                                while (cursor.moveToNext()) {
                                    number = cursor.getString(numberIndex);
                                    int callType = cursor.getInt(callTypeIndex);
                                    callDate = cursor.getString(callDateIndex);
                                    duration = cursor.getString(durationIndex);
                                    String id = cursor.getString(_id);
                                    // Created fresh for each row. It receives the SIM slot index
                                    // of each matching pair, so it stays empty when nothing
                                    // matches.
                                    StringBuilder sim_id = new StringBuilder();
                                    accountId = cursor.getString(accountIdIndex);

                                    // Rows with a null or empty number are skipped before any
                                    // contact lookup or grouping.
                                    if (number == null || number.equals("")) {
                                        continue;
                                    }
                                    if (subscription != null && subscription.size() > 0) {
                                        sim_display = "";
                                        sim_color = 1;
                                        // Subscriptions and phone accounts are paired by position.
                                        // The loop stops at the shorter of the two lists, so
                                        // phone accounts beyond the subscription count are not
                                        // paired with any subscription.
                                        for (int i = 0; i < subscriptionId.size() && i < subscription.size(); i++) {
                                            // For example, take subscriptions [SIM 1 in slot 0,
                                            // SIM 2 in slot 1] and accounts with ids [a, b]. A row
                                            // whose account id is b gets SIM 2's display name,
                                            // sim_id "1" and SIM 2's icon tint. A row with account
                                            // id c keeps the defaults "" and 1.
                                            SubscriptionInfo subscriptionInfo = subscription.get(i);
                                            PhoneAccountHandle subscriptionId_single = subscriptionId.get(i);
                                            if (subscriptionInfo != null && subscriptionId_single != null) {
                                                if (accountId != null) {
                                                    if (accountId.equals(subscriptionId_single.getId())) {
                                                        sim_display = subscriptionInfo.getDisplayName().toString();
                                                        sim_id.append(subscriptionInfo.getSimSlotIndex());
                                                        sim_color = subscriptionInfo.getIconTint();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // With no subscriptions known, every row gets the empty
                                        // SIM name and the default tint.
                                        sim_display = "";
                                        sim_color = 1;
                                    }
                                    Cursor contactCursor;
                                    try {
                                        // PhoneLookup filters contacts by the URI-encoded number.
                                        // A RuntimeException from the provider is caught, so one
                                        // failed lookup doesn't abort the whole call-log read.
                                        contactCursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.PHOTO_URI, ContactsContract.PhoneLookup.TYPE, ContactsContract.PhoneLookup.LABEL, ContactsContract.PhoneLookup.LOOKUP_KEY}, null, null, null);
                                    } catch (RuntimeException ex) {
                                        contactCursor = null;
                                        ex.printStackTrace();
                                    }

                                    // Defaults when the lookup failed or found no contact
                                    if (contactCursor == null) {
                                        name = context.getResources().getString(R.string.no_name);
                                        imageUri = null;
                                    } else {
                                        // A working cursor that finds no match leaves name null
                                        // and imageUri empty, unlike the failed-lookup case, which
                                        // gets the no_name string and a null image.
                                        name = null;
                                        imageUri = "";
                                    }

                                    String idphonecontact;
                                    String contactName;
                                    if (contactCursor != null && contactCursor.moveToFirst()) {
                                        name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                                        contactName = name;
                                        idphonecontact = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
                                        imageUri = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
                                        lookupKey = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY));
                                        // Columns 3 and 4 are TYPE and LABEL by their position in
                                        // the projection. getTypeLabel turns them into a localized
                                        // label, using the custom LABEL text when the type is
                                        // custom.
                                        label = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), contactCursor.getInt(3), contactCursor.getString(4));
                                    } else {
                                        // Unknown callers get contact id "0", no contact name, and
                                        // an empty label and lookup key.
                                        idphonecontact = "0";
                                        contactName = null;
                                        label = "";
                                        lookupKey = "";
                                    }
                                    // Closed inside the loop because a new lookup cursor is opened
                                    // for every call-log row.
                                    if (contactCursor != null && !contactCursor.isClosed()) {
                                        contactCursor.close();
                                    }

                                    // Per-row copies of the values passed to each new model below.
                                    String finalImageUri = imageUri;
                                    String finalIdphonecontact = idphonecontact;
                                    String finalLookupKey = lookupKey;
                                    String finalName = name;
                                    String finalContactName = contactName;
                                    String finalLabel = label;
                                    int finalSim_color = sim_color;
                                    String finalSim_display = sim_display;

                                    if (cursor.getString(numberIndex) != null && !cursor.getString(numberIndex).equals("")) {

                                        // The first kept row always opens a new group whose
                                        // details list holds just this call. callDate is parsed as
                                        // a long, so a non-numeric date throws; the chain then
                                        // reaches onError and onDone is never called.
                                        if (list_menu_Ios.size() == 0) {

                                            ArrayList<Ios_History_detail> temp = new ArrayList<>();
                                            temp.add(new Ios_History_detail(Long.parseLong(callDate), Ios_Phone_Book.convertStringDuration(duration), callType, id));

                                            list_menu_Ios.add(new Ios_Recent_History_Model(
                                                    finalIdphonecontact
                                                    , finalContactName
                                                    , finalName
                                                    , finalImageUri
                                                    , number
                                                    , temp
                                                    , finalLabel
                                                    , callDate
                                                    , finalSim_display
                                                    , sim_id.toString(), finalSim_color, finalLookupKey));

                                        } else if (list_menu_Ios.get(list_menu_Ios.size() - 1).getPhoneNumber() != null) {

                                            // Later rows are compared with the newest group built
                                            // so far, which is the previous row's group because
                                            // rows arrive newest first.
                                            Ios_Recent_History_Model Calls_model = list_menu_Ios.get(list_menu_Ios.size() - 1);

                                            Ios_History_detail Ios_History_detail_details = Calls_model.getDetails().get(Calls_model.getDetails().size() - 1);

                                            // A row joins the last group only if the SIM name, the
                                            // number and the call type of that group's latest
                                            // detail all match. For example, rows outgoing on SIM
                                            // A, outgoing on SIM A, then incoming on SIM A give
                                            // two groups: one with two details and one with a
                                            // single detail.
                                            if (Calls_model.getSim().equals(finalSim_display) &&
                                                    Calls_model.getPhoneNumber().equals(number) &&
                                                    Ios_History_detail_details.getCallType() == callType
                                            ) {
                                                // Appending keeps the contact, SIM and date fields
                                                // from the group's first row; only the details list
                                                // grows.
                                                Calls_model.getDetails().add(new Ios_History_detail(Long.parseLong(callDate), Ios_Phone_Book.convertStringDuration(duration), callType, id));

                                            } else {

                                                ArrayList<Ios_History_detail> temp = new ArrayList<>();
                                                temp.add(new Ios_History_detail(Long.parseLong(callDate), Ios_Phone_Book.convertStringDuration(duration), callType, id));

                                                list_menu_Ios.add(new Ios_Recent_History_Model(
                                                        finalIdphonecontact
                                                        , finalContactName
                                                        , finalName
                                                        , finalImageUri
                                                        , number
                                                        , temp
                                                        , finalLabel
                                                        , callDate
                                                        , finalSim_display
                                                        , sim_id.toString(), finalSim_color, finalLookupKey));
                                            }
                                            // Type 3 is CallLog.Calls.MISSED_TYPE. Missed calls
                                            // are also grouped into list_menu_Ios_temp. This
                                            // branch sits inside the else-if, so the very first
                                            // kept row is never added there.
                                            if (callType == 3) {
                                                if (list_menu_Ios_temp.size() == 0) {

                                                    ArrayList<Ios_History_detail> temp = new ArrayList<>();
                                                    temp.add(new Ios_History_detail(Long.parseLong(callDate), Ios_Phone_Book.convertStringDuration(duration), callType, id));

                                                    list_menu_Ios_temp.add(new Ios_Recent_History_Model(
                                                            finalIdphonecontact
                                                            , finalContactName
                                                            , finalName
                                                            , finalImageUri
                                                            , number
                                                            , temp
                                                            , finalLabel
                                                            , callDate
                                                            , finalSim_display
                                                            , sim_id.toString(), finalSim_color, finalLookupKey));

                                                } else if (list_menu_Ios_temp.get(list_menu_Ios_temp.size() - 1).getPhoneNumber() != null) {

                                                    Ios_Recent_History_Model Calls_model_temp = list_menu_Ios_temp.get(list_menu_Ios_temp.size() - 1);

                                                    // Unlike the main list, this grouping compares only
                                                    // the SIM name and the number, since every entry
                                                    // here is a missed call.
                                                    if (Calls_model_temp.getSim().equals(finalSim_display) &&
                                                            Calls_model_temp.getPhoneNumber().equals(number)
                                                    ) {
                                                        Calls_model_temp.getDetails().add(new Ios_History_detail(Long.parseLong(callDate), Ios_Phone_Book.convertStringDuration(duration), callType, id));
                                                    } else {
                                                        ArrayList<Ios_History_detail> temp = new ArrayList<>();
                                                        temp.add(new Ios_History_detail(Long.parseLong(callDate), Ios_Phone_Book.convertStringDuration(duration), callType, id));
                                                        list_menu_Ios_temp.add(new Ios_Recent_History_Model(
                                                                finalIdphonecontact
                                                                , finalContactName
                                                                , finalName
                                                                , finalImageUri
                                                                , number
                                                                , temp
                                                                , finalLabel
                                                                , callDate
                                                                , finalSim_display
                                                                , sim_id.toString(), finalSim_color, finalLookupKey));
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                                } finally {
                                // Runs on normal exit and on any exception from the loop,
                                // including the permission-check return.
                                if (!cursor.isClosed()) {
                                    cursor.close();
                                }
                                }
                                // Stored only after the loop finishes and the cursor is closed.
                                // The returned empty Observable emits nothing, so onNext is never
                                // called and completion leads straight to onComplete.
                                ios_list_menu = list_menu_Ios;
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
                    public void onNext(@NonNull String otp) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error the listener is not notified; the printed stack trace is the
                        // only sign of the failure.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread because of observeOn and reads the list that the
                        // io-thread step stored.
                        ArrayList<Ios_Recent_History_Model> listMenu = ios_list_menu;
                        callLogAsyncObserverListener.onDone(listMenu);
                    }
                });
    }

    /**
     * Callback that receives the grouped list on the main thread; it gets an empty list on a first
     * run where the cursor was null or the permission was missing.
     */
    public interface CallLogAsyncObserverListener {
        void onDone(ArrayList<Ios_Recent_History_Model> listMenu);
    }
}
