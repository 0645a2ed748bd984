/*
 * Reads the device call log on an I/O thread and turns it into two lists of grouped history
 * entries, one for all calls and one for missed calls, then hands both to a listener on the
 * Android main thread. startObserver builds the query URI from the limit and fromNotification
 * flags, matches each call's phone account to a SIM, and looks the number up in contacts. It then
 * merges consecutive matching calls into one entry. The lists are built locally, stored in the two
 * fields, and read back in onComplete. composePhoneAccountHandle is a separate helper that
 * startObserver does not call.
 */
package com.ralvanix.infotech.iDialer.observer;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ralvanix.infotech.iDialer.Model.recent.Ios_History_detail;
import com.ralvanix.infotech.iDialer.Model.recent.Ios_Recent_History_Model;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book;
import com.ralvanix.infotech.iDialer.Utill.Ios_Utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class Ios_Call_Log_Observer {
    private final Context context;
    /**
     * When true and fromNotification is false, the query is capped at the
     * Ios_Utils.JURNAL_COUNT_NUM newest rows; fromNotification takes precedence and caps it at one
     * row.
     */
    private final boolean limit;
    private final boolean fromNotification;
    /**
     * These hold the last finished result: startObserver replaces both after a full scan, and
     * onComplete passes them to the listener. If the scan returns early, the listener receives
     * whatever they held before, which on a fresh instance is two empty lists.
     */
    private ArrayList<Ios_Recent_History_Model> list_menu_all = new ArrayList<>();
    private ArrayList<Ios_Recent_History_Model> list_menu_missed = new ArrayList<>();

    public Ios_Call_Log_Observer(Context context, boolean limit, boolean fromNotification) {
        this.context = context;
        this.limit = limit;
        this.fromNotification = fromNotification;
    }

    /**
     * Builds a PhoneAccountHandle from a flattened component name in "package/class" form plus an
     * account id. Returns null if either string is null or empty, or if unflattenFromString cannot
     * parse the component string.
     */
    public final PhoneAccountHandle composePhoneAccountHandle(String componentString, String accountId) {
        if (TextUtils.isEmpty(componentString) || TextUtils.isEmpty(accountId)) {
            return null;
        }
        ComponentName componentName = componentString == null ? null : ComponentName.unflattenFromString(componentString);
        if (componentName == null || accountId == null) {
            return null;
        }
        return new PhoneAccountHandle(componentName, accountId);
    }

    /**
     * The whole scan runs inside flatMap on Schedulers.io(). The flatMap returns an empty
     * Observable, so onNext never fires and the result reaches onComplete only through the fields.
     * Any exception thrown during the scan goes to onError, which only prints it, so the listener
     * is not called in that case.
     */
    public void startObserver(CallLogAsyncObserverListener listener) {
        Observable.just("")
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull String s) throws Throwable {
                        Uri callUri;
                        // LIMIT_PARAM_KEY and OFFSET_PARAM_KEY ask the call log provider for a
                        // window of rows; with DATE DESC ordering, limit 1 and offset 0 yield only
                        // the newest call.
                        if (fromNotification) {
                            callUri = CallLog.Calls.CONTENT_URI.buildUpon()
                                    .appendQueryParameter(android.provider.CallLog.Calls.LIMIT_PARAM_KEY, String.valueOf(1))
                                    .appendQueryParameter(android.provider.CallLog.Calls.OFFSET_PARAM_KEY, String.valueOf(0))
                                    .build();
                        } else {
                            if (limit) {
                                callUri = CallLog.Calls.CONTENT_URI.buildUpon()
                                        .appendQueryParameter(android.provider.CallLog.Calls.LIMIT_PARAM_KEY, String.valueOf(Ios_Utils.JURNAL_COUNT_NUM))
                                        .appendQueryParameter(android.provider.CallLog.Calls.OFFSET_PARAM_KEY, String.valueOf(0))
                                        .build();
                            } else {
                                callUri = CallLog.Calls.CONTENT_URI;
                            }
                        }
                        // Sorting newest first matters for the grouping below, which only merges a
                        // row into the entry added just before it.
                        Cursor cursor = context.getContentResolver().query(callUri,
                                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls._ID, CallLog.Calls.PHONE_ACCOUNT_ID},
                                null,
                                null,
                                CallLog.Calls.DATE + " DESC");
                        if (cursor != null) {
                            try {
                            int columnPhoneNumber = cursor.getColumnIndex(CallLog.Calls.NUMBER);
                            int columnCallType = cursor.getColumnIndex(CallLog.Calls.TYPE);
                            int columnCallDate = cursor.getColumnIndex(CallLog.Calls.DATE);
                            int columnCallDuration = cursor.getColumnIndex(CallLog.Calls.DURATION);
                            int columnID = cursor.getColumnIndex(CallLog.Calls._ID);
                            int columnPhoneId = cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID);
                            ArrayList<Ios_Recent_History_Model> listMenu = new ArrayList<>();
                            ArrayList<Ios_Recent_History_Model> listMenu_missed = new ArrayList<>();
                            int i;
                            String phoneNumber;
                            String callDate, callDuration, callId;
                            // Active SIMs and call-capable accounts are fetched once per scan, not
                            // once per row.
                            List<SubscriptionInfo> subscriptionInfoList = Ios_Phone_Book.getSimList(context);
                            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                            // Without READ_PHONE_STATE the scan stops here with empty output. The
                            // finally block still closes the cursor, and onComplete then reports
                            // the fields unchanged.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                return Observable.fromIterable(new ArrayList<>());
                            }
                            List<PhoneAccountHandle> subscriptionInfo = telecomManager.getCallCapablePhoneAccounts();
                            // Contact values keep their last assigned value from row to row
                            String defaultName = null;
                            String defaultImage = null;
                            String contactId = null;
                            String contactImage = null;
                            String numberLabelType = null;
                            String lookupKey = null;
                            String name = null;
                            String contactName = null;
                            // Each row is read by absolute position. Rows with a null or empty
                            // number produce no entry in either list.
                            for (i = 0; i < cursor.getCount(); i++) {
                                cursor.moveToPosition(i);
                                phoneNumber = cursor.getString(columnPhoneNumber);
                                int callTypeCode = cursor.getInt(columnCallType);
                                callDate = cursor.getString(columnCallDate);
                                callDuration = Ios_Phone_Book.convertStringDuration(cursor.getString(columnCallDuration));
                                callId = cursor.getString(columnID);
                                String idString = cursor.getString(columnPhoneId);
                                StringBuilder stringBuilderSimIds = new StringBuilder();
                                // Defaults used when no SIM matches the row's account id: tint 1,
                                // an empty SIM name and an empty slot string.
                                int simColor = 1;
                                String simName = "";
                                if (phoneNumber != null && !phoneNumber.equals("")) {
                                    Cursor cursorCallerName;
                                    if (subscriptionInfoList != null && subscriptionInfoList.size() > 0) {
                                        // SIMs and accounts are paired by list position, stopping
                                        // at the shorter list. When the j-th account id equals the
                                        // row's PHONE_ACCOUNT_ID, the j-th SIM supplies the
                                        // display name, slot index and icon tint; for example,
                                        // with two SIMs and a match at j = 1, simName becomes the
                                        // second SIM's display name.
                                        for (int j = 0; j < subscriptionInfo.size() && j < subscriptionInfoList.size(); j++) {
                                            SubscriptionInfo simInfo = subscriptionInfoList.get(j);
                                            PhoneAccountHandle accountHandle = subscriptionInfo.get(j);
                                            if (simInfo != null && accountHandle != null) {
                                                if (idString != null) {
                                                    if (idString.equals(accountHandle.getId())) {
                                                        simName = simInfo.getDisplayName().toString();
                                                        stringBuilderSimIds.append(simInfo.getSimSlotIndex());
                                                        simColor = simInfo.getIconTint();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A lookup that throws a RuntimeException is logged and
                                    // treated as a failed lookup, with a null cursor.
                                    try {
                                        cursorCallerName = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                                                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.PhoneLookup.PHOTO_URI,
                                                        ContactsContract.PhoneLookup.TYPE, ContactsContract.PhoneLookup.LABEL, ContactsContract.PhoneLookup.LOOKUP_KEY},
                                                null, null, null);
                                    } catch (RuntimeException ex) {
                                        ex.printStackTrace();
                                        cursorCallerName = null;
                                    }
                                    // A failed lookup yields the no_name string and no image,
                                    // while a lookup that ran yields a null name and an empty
                                    // image string. These defaults are used only in the else
                                    // branch below, when no contact row is found.
                                    if (cursorCallerName == null) {
                                        try {
                                            defaultName = context.getResources().getString(R.string.no_name);
                                            defaultImage = null;
                                        } catch (SecurityException ignore) {
                                        }
                                    } else {
                                        defaultImage = "";
                                        defaultName = null;
                                    }
                                    // Columns 3 and 4 are PhoneLookup.TYPE and LABEL by projection
                                    // order. getTypeLabel turns them into a display label, using
                                    // the stored label text for a custom type.
                                    if (cursorCallerName != null && cursorCallerName.moveToFirst()) {
                                        String displayName = cursorCallerName.getString(cursorCallerName.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                                        String foundContactId = cursorCallerName.getString(cursorCallerName.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                                        String photoUri = cursorCallerName.getString(cursorCallerName.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
                                        String foundLookupKey = cursorCallerName.getString(cursorCallerName.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY));
                                        try {
                                            numberLabelType = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                                                    context.getResources(),
                                                    cursorCallerName.getInt(3), cursorCallerName.getString(4));
                                            contactId = foundContactId;
                                            contactImage = photoUri;
                                            name = displayName;
                                            contactName = name;
                                            lookupKey = foundLookupKey;
                                        } catch (SecurityException ignore) {
                                        }
                                    } else {
                                        // Unknown numbers get contact id "0", an empty label type
                                        // and lookup key, and a null contactName, while name
                                        // carries the default chosen above.
                                        contactId = "0";
                                        name = defaultName;
                                        contactImage = defaultImage;
                                        numberLabelType = "";
                                        lookupKey = "";
                                        contactName = null;
                                    }

                                    // The lookup cursor is closed on every row before grouping, so
                                    // each iteration opens and releases its own lookup cursor.
                                    if (cursorCallerName != null && !cursorCallerName.isClosed()) {
                                        cursorCallerName.close();
                                    }

                                    // Consecutive calls with the same SIM and number are grouped into one entry
                                    if (listMenu.size() == 0) {
                                        ArrayList<Ios_History_detail> details = new ArrayList<>();
                                        try {
                                            // Long.parseLong throws NumberFormatException on a
                                            // non-numeric date. The SecurityException catch does
                                            // not cover it, so it ends the scan through onError.
                                            details.add(new Ios_History_detail(Long.parseLong(callDate), callDuration, callTypeCode, callId));
                                            listMenu.add(new Ios_Recent_History_Model(contactId, contactName, name, contactImage, phoneNumber, details, numberLabelType, callDate, simName, stringBuilderSimIds.toString(), simColor, lookupKey));
                                        } catch (SecurityException ignore) {
                                        }
                                    } else if (listMenu.get(listMenu.size() - 1).getPhoneNumber() != null) {
                                        try {
                                            Ios_Recent_History_Model mainJournalModel = listMenu.get(listMenu.size() - 1);
                                            Ios_History_detail callsDetails = (Ios_History_detail) mainJournalModel.getDetails().get(mainJournalModel.getDetails().size() - 1);
                                            // A row merges only when its SIM, number and call type
                                            // all match the newest entry. For example, rows
                                            // A-missed, A-missed, A-incoming, B give three
                                            // entries, the first holding two details. An entry
                                            // keeps the contact data, date and SIM of its first,
                                            // newest row.
                                            if (mainJournalModel.getSim().equals(simName) && mainJournalModel.getPhoneNumber().equals(phoneNumber) && callsDetails.getCallType() == callTypeCode) {
                                                mainJournalModel.getDetails().add(new Ios_History_detail(Long.parseLong(callDate), callDuration, callTypeCode, callId));
                                            } else {
                                                ArrayList<Ios_History_detail> details = new ArrayList<>();
                                                details.add(new Ios_History_detail(Long.parseLong(callDate), callDuration, callTypeCode, callId));
                                                listMenu.add(new Ios_Recent_History_Model(contactId, contactName, name, contactImage, phoneNumber, details, numberLabelType, callDate, simName, stringBuilderSimIds.toString(), simColor, lookupKey));
                                            }
                                        } catch (SecurityException ignore) {
                                        }
                                    }

                                        // Missed calls are grouped again in their own list by SIM
                                        // and number only, since every entry there is missed.
                                        // Other call types never enter this list, so missed calls
                                        // separated by other calls still merge. For example,
                                        // A-missed, A-outgoing, A-missed gives three entries in
                                        // the full list but one entry with two details here.
                                        if (callTypeCode == CallLog.Calls.MISSED_TYPE) {
                                            if (listMenu_missed.size() == 0) {
                                                ArrayList<Ios_History_detail> details = new ArrayList<>();
                                                details.add(new Ios_History_detail(Long.parseLong(callDate), callDuration, callTypeCode, callId));
                                                listMenu_missed.add(new Ios_Recent_History_Model(contactId, contactName, name, contactImage, phoneNumber, details, numberLabelType, callDate, simName, stringBuilderSimIds.toString(), simColor, lookupKey));

                                            } else {
                                                if (listMenu_missed.get(listMenu_missed.size() - 1).getPhoneNumber() != null) {
                                                    try {
                                                        Ios_Recent_History_Model mainJournalModel = listMenu_missed.get(listMenu_missed.size() - 1);
                                                        if (mainJournalModel.getSim().equals(simName) && mainJournalModel.getPhoneNumber().equals(phoneNumber)) {
                                                            mainJournalModel.getDetails().add(new Ios_History_detail(Long.parseLong(callDate), callDuration, callTypeCode, callId));
                                                        } else {
                                                            ArrayList<Ios_History_detail> details = new ArrayList<>();
                                                            details.add(new Ios_History_detail(Long.parseLong(callDate), callDuration, callTypeCode, callId));
                                                            listMenu_missed.add(new Ios_Recent_History_Model(contactId, contactName, name, contactImage, phoneNumber, details, numberLabelType, callDate, simName, stringBuilderSimIds.toString(), simColor, lookupKey));
                                                        }
                                                    } catch (SecurityException ignore) {
                                                    }

                                                }

                                            }
                                        }
                                }
                            }

                            // The fields are replaced only after the loop finishes, so onComplete
                            // sees either the complete new lists or the old ones.
                            list_menu_all = listMenu;
                            list_menu_missed = listMenu_missed;
                            } finally {
                                // Runs on both the normal path and the early return for missing
                                // permission.
                                if (!cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                        }
                        // The data is delivered through the fields, so completion alone triggers
                        // the callback.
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
                        // Runs on the main thread because of observeOn, and reports the two fields
                        // as they stand.
                        listener.onDone(list_menu_all, list_menu_missed);
                    }
                });
    }

    /**
     * Callback receiving the all-calls list and the missed-calls list, both ordered newest first.
     */
    public interface CallLogAsyncObserverListener {
        void onDone(ArrayList<Ios_Recent_History_Model> list_menu_all, ArrayList<Ios_Recent_History_Model> list_menu_missed);
    }
}
