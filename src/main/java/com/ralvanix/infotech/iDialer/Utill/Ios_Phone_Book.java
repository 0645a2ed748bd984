/*
 * Static helpers wrap the Android contacts provider, the blocked-number provider, TelecomManager
 * and outgoing intents, and share no fields. The number lookups go through PhoneLookup filter
 * URIs, while the contact-ID lookups query Phone data rows filtered by CONTACT_ID. The makeCall
 * variants pick a phone account with getSimList, hasDefaultAccount and getDefaultAccount, then
 * hand it to TelecomManager.placeCall. The SIM dialog path stores the chosen position under the
 * "defaultSim" preference, and makeCallByContext reads that key back when it has no Activity to
 * show a dialog. deleteContact relies on getLookUp for its fallback URI, and the WhatsApp helpers
 * funnel into sendingmessage.
 */
package com.ralvanix.infotech.iDialer.Utill;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ralvanix.infotech.iDialer.MediaParserParameters;
import com.ralvanix.infotech.iDialer.MultiCallbackAdapter;
import com.ralvanix.infotech.iDialer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Utility class for phone book operations, call handling, contact management,
 * and communication actions (call, SMS, WhatsApp, etc.).
 */
public class Ios_Phone_Book {

    /**
     * Add or remove contact from favorites by contact ID.
     * 
     * @param activity The activity context
     * @param Id The contact ID
     * @param fav Favorite flag (1 to add, 0 to remove)
     */
    public static void addRemoveFavById(Activity activity, String Id, int fav) {
        // Writes fav into the STARRED column of the Contacts row whose _ID equals Id, so 1 stars
        // the contact and 0 unstars it. Any other integer is written unchanged, and an unknown Id
        // updates zero rows without an error.
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.STARRED, fav);

        activity.getContentResolver().update(
                ContactsContract.Contacts.CONTENT_URI,
                values,
                ContactsContract.Contacts._ID + "= ?",
                new String[]{Id}
        );
    }

    /**
     * Remove contact from favorites by contact ID.
     *
     * @param activity The activity context
     * @param Id The contact ID
     */
    public static void removeFavById(Activity activity, String Id) {
        // Performs the same update as addRemoveFavById with fav fixed at 0, leaving the contact
        // unstarred whatever its current state.
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.STARRED, 0);

        activity.getContentResolver().update(
                ContactsContract.Contacts.CONTENT_URI,
                values,
                ContactsContract.Contacts._ID + "= ?",
                new String[]{Id}
        );
    }

    /**
     * Add a phone number to the call blocklist.
     * 
     * @param activity The activity context
     * @param phoneNumber The phone number to block
     */
    public static void addToBlocklist(Activity activity, String phoneNumber) {
        // Inserts one row holding the number exactly as given. The row URI returned by insert is
        // discarded, so callers learn nothing about whether the insert succeeded.
        ContentValues values = new ContentValues();
        values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, phoneNumber);
        activity.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
    }

    /**
     * Remove a phone number from the call blocklist.
     *
     * @param activity The activity context
     * @param phoneNumber The phone number to unblock
     */
    public static void deleteFromBlocklist(Activity activity, String phoneNumber) {
        // Builds the same ContentValues that addToBlocklist uses, so the insert below targets the
        // matching number.
        ContentValues values = new ContentValues();
        values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, phoneNumber);
        // Inserting returns the entry's URI, which is then deleted
        Uri blockedUri = activity.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
        // Deleting by the specific row URI removes only that entry, so no selection arguments are
        // needed.
        activity.getContentResolver().delete(blockedUri, null, null);
    }

    /**
     * Delete contact by contact ID.
     * 
     * @param activity The activity context
     * @param Id The contact ID
     * @return Number of deleted rows
     */
    public static int deleteContact(Activity activity, String Id) {
        // The fallback URI is built before anything is deleted because getLookUp queries Phone
        // rows, and those are gone once the raw contacts are deleted. If the contact has no phone
        // row, the key is "Unknown". Long.parseLong runs outside the try, so a non-numeric Id
        // throws NumberFormatException to the caller.
        Uri contactUri = ContactsContract.Contacts.getLookupUri(Long.parseLong(Id), getLookUp(activity, Id));
        try {
            // Deletes every raw contact row aggregated under this contact ID, and the count of
            // removed raw rows becomes the result.
            int delete = activity.getContentResolver().delete(
                    ContactsContract.RawContacts.CONTENT_URI,
                    ContactsContract.RawContacts.CONTACT_ID + " = ?",
                    new String[]{Id}
            );
            // When no raw contact rows matched, or the delete threw, the whole contact is deleted
            // through its lookup URI instead. The return value then counts rows from that second
            // delete.
            return delete == 0 ? deleteContact(activity, contactUri) : delete;
        } catch (Exception e) {
            // Any exception from the raw-contact delete, such as a provider refusal, falls back to
            // deleting through the lookup URI, so the caller gets a count rather than the
            // exception.
            return deleteContact(activity, contactUri);
        }
    }

    /**
     * Delete contact by URI.
     * 
     * @param activity The activity context
     * @param uri The contact URI to delete
     * @return Number of deleted rows
     */
    public static int deleteContact(Activity activity, Uri uri) {
        // On API level 30 and above, the delete is handed to MediaParserParameters.deleteUri.
        // Below that level, a resolver delete with no selection removes whatever the URI
        // addresses.
        if (Build.VERSION.SDK_INT >= 30) {
            return MediaParserParameters.deleteUri(activity.getContentResolver(), uri);
        }
        return activity.getContentResolver().delete(uri, null, null);
    }

    /**
     * Get display name for a phone number from contacts.
     * 
     * @param activity The activity context
     * @param number The phone number to look up
     * @return Display name or null if not found
     */
    public static String getDisplayName(Activity activity, String number) {
        // The number is URI-encoded and appended to the PhoneLookup filter URI, so the provider
        // matches it against stored numbers by phone-number comparison rather than by exact
        // string.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        final String[] projection = new String[]{
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME
        };
        // Column index 2 is DISPLAY_NAME because of the projection order above. Only the first
        // matching contact is used, and no match returns null.
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor.moveToFirst()) {
                String name = cursor.getString(2);
                cursor.close();
                return name;
            }
            cursor.close();
            return null;
        }
    }

    /**
     * Get display image URI for a phone number from contacts.
     * 
     * @param activity The activity context
     * @param number The phone number to look up
     * @return Image URI string or null if not found
     */
    public static String getDisplayImage(Activity activity, String number) {
        // Uses the same PhoneLookup filter as getDisplayName, but the third projected column is
        // PHOTO_URI instead of the name.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        final String[] projection = new String[]{
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.PHOTO_URI
        };
        // Index 2 reads PHOTO_URI, which is null for a matched contact without a photo, so null
        // can mean either "no contact" or "no photo".
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor.moveToFirst()) {
                String image = cursor.getString(2);
                cursor.close();
                return image;
            }
            cursor.close();
            return null;
        }
    }

    /**
     * Get display image URI for a phone number from contacts (context version).
     *
     * @param context The context
     * @param number The phone number to look up
     * @return Image URI string or null if not found
     */
    public static String getDisplayImage(Context context, String number) {
        // Context overload of the Activity version above, with identical query and result, for
        // callers that hold no Activity.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        final String[] projection = new String[]{
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.PHOTO_URI
        };
        // Returns the first match's photo URI string, or null when the number matches no contact.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor.moveToFirst()) {
                String image = cursor.getString(2);
                cursor.close();
                return image;
            }
            cursor.close();
            return null;
        }
    }

    /**
     * Get display name by contact ID.
     * 
     * @param activity The activity context
     * @param Id The contact ID
     * @return Display name or null if not found
     */
    public static String getDisplayNameByID(Activity activity, String Id) {
        // Phone data rows are searched, not Contacts rows, so a contact that has a name but no
        // phone number returns null.
        try (Cursor people = activity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{Id},
                null)) {

            if (people.moveToFirst()) {
                // The column is found by name because the null projection returns every Phone
                // column in an order the code does not fix.
                int nameFieldColumnIndex = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                String name = people.getString(nameFieldColumnIndex);
                people.close();
                return name;
            }
            people.close();
            return null;
        }
    }

    /**
     * Get phone number by contact ID.
     * 
     * @param activity The activity context
     * @param Id The contact ID
     * @return Phone number or null if not found
     */
    public static String getNumberByID(Activity activity, String Id) {
        // With no sort order, a contact with several numbers yields whichever Phone row the
        // provider returns first.
        try (Cursor people = activity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{Id},
                null)) {

            if (people.moveToFirst()) {
                int nameFieldColumnIndex = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String number = people.getString(nameFieldColumnIndex);
                people.close();
                return number;
            }
            people.close();
            return null;
        }
    }

    /**
     * Lookup key for a contact ID.
     * 
     * @param activity The activity context
     * @param contactId The contact ID
     * @return Lookup key or "Unknown" if not found
     */
    public static String getLookUp(Activity activity, String contactId) {
        // Reads the LOOKUP_KEY column from the contact's first Phone row. This key is what
        // deleteContact combines with the numeric ID to build its fallback lookup URI.
        try (Cursor result = activity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{contactId},
                null)) {

            if (result.moveToFirst()) {
                int columnIndex = result.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
                String lookup = result.getString(columnIndex);
                result.close();
                return lookup;
            }
        }
        // "Unknown" is returned instead of null when the contact has no Phone row, so getLookupUri
        // still receives a non-null key.
        return "Unknown";
    }

    /**
     * Make a call using the default SIM or ask user for SIM card selection.
     *
     * @param activity The activity context
     * @param phoneNumber The phone number to call
     */
    public static void makeCall(Activity activity, String phoneNumber) {
        // Created before branching so the SIM dialog callback can capture it and save the chosen
        // position.
        Save_Preference saveDefaultSim = new Save_Preference(activity);
        // Only a null list stops the call here. Without READ_PHONE_STATE, getSimList returns an
        // empty list, so the flow continues. hasDefaultAccount then returns false, control reaches
        // the dialog branch, and the callback returns at its own permission check.
        if (Ios_Phone_Book.getSimList(activity) == null) {
            return;
        }

        // Branch choice example: one active SIM with a default account uses accounts.get(0); two
        // SIMs with a default account use that default; no default account opens the SIM dialog,
        // whatever the SIM count.
        if (Ios_Phone_Book.getSimList(activity).size() == 1 &&
                Ios_Phone_Book.hasDefaultAccount(activity)) {
            // Single SIM with a default account
            TelecomManager manager = (TelecomManager)
                    activity.getSystemService(Context.TELECOM_SERVICE);
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // With a single SIM, the first call-capable account is taken as its handle, so the
            // list must hold at least one entry.
            List<PhoneAccountHandle> accounts = manager.getCallCapablePhoneAccounts();
            String scheme = "tel";
            // Uri.fromParts escapes reserved characters in the number, so a '#' is sent as part of
            // the number instead of starting a fragment.
            Uri dialUriWithPin = Uri.fromParts(scheme, phoneNumber, "");
            Bundle extras = new Bundle();
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(0));

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.placeCall(dialUriWithPin, extras);

        } else if (Ios_Phone_Book.hasDefaultAccount(activity)) {
            // Multiple SIMs but default is set
            TelecomManager manager = (TelecomManager)
                    activity.getSystemService(Context.TELECOM_SERVICE);
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            List<PhoneAccountHandle> accounts = manager.getCallCapablePhoneAccounts();

            String scheme = "tel";
            Uri dialUriWithPin = Uri.fromParts(scheme, phoneNumber, "");

            Bundle extras = new Bundle();

            // Falls back to the first call-capable account when the default lookup returns null,
            // so the extras always carry a handle.
            PhoneAccountHandle defaultAccount =
                    Ios_Phone_Book.getDefaultAccount(activity);
            if (defaultAccount != null) {
                extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, defaultAccount);
            } else {
                extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(0));
            }

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.placeCall(dialUriWithPin, extras);

        } else {
            // Ask user to select SIM card
            Ios_Dialog.openSimDialog(activity, new Ios_Dialog.GetPositionListener() {
                @Override
                public void onPosition(int position) {
                    // The position reported by the dialog is used as an index into
                    // getCallCapablePhoneAccounts, so the dialog's rows must follow the same order
                    // as that list.
                    TelecomManager manager = (TelecomManager)
                            activity.getSystemService(Context.TELECOM_SERVICE);
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    List<PhoneAccountHandle> accounts = manager.getCallCapablePhoneAccounts();
                    String scheme = "tel";
                    Uri dialUriWithPin = Uri.fromParts(scheme, phoneNumber, "");
                    Bundle extras = new Bundle();
                    extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(position));

                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // The position is saved under "defaultSim" before dialing. makeCallByContext
                    // later reads this key to choose an account when it cannot ask the user.
                    saveDefaultSim.setInteger("defaultSim", position);
                    manager.placeCall(dialUriWithPin, extras);
                }
            });
        }
    }

    /**
     * Make a call using default SIM preference or ask user for SIM card selection.
     * 
     * @param activity The activity context
     * @param phoneNumber The phone number to call
     * @param clickListener Callback to execute after call is initiated
     */
    public static void makeCall(Activity activity, String phoneNumber, View.OnClickListener clickListener) {

        // This returns early when either permission is missing, because the call paths below
        // make no further permission checks.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // The listener receives a null View after every outcome in this method, including this
            // early exit, so callers must not dereference the view argument.
            clickListener.onClick(null);
            return;
        }

        // Created up front so the dialog callback below can record the chosen SIM.
        Save_Preference saveDefaultSim = new Save_Preference(activity);
        if (Ios_Phone_Book.getSimList(activity) == null) {
            clickListener.onClick(null);
            return;
        }

        // The account selection is the same as in the two-argument makeCall. Here each branch also
        // notifies the listener once placeCall returns.
        if (Ios_Phone_Book.getSimList(activity).size() == 1 &&
                Ios_Phone_Book.hasDefaultAccount(activity)) {
            // Single SIM with a default account
            TelecomManager manager = (TelecomManager)
                    activity.getSystemService(Context.TELECOM_SERVICE);
            List<PhoneAccountHandle> accounts = manager.getCallCapablePhoneAccounts();
            String scheme = "tel";
            Uri dialUriWithPin = Uri.fromParts(scheme, phoneNumber, "");
            Bundle extras = new Bundle();
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(0));

            // No permission check is repeated here because both permissions were verified on
            // entry.
            manager.placeCall(dialUriWithPin, extras);
            clickListener.onClick(null);
            
        } else if (Ios_Phone_Book.hasDefaultAccount(activity)) {
            // Multiple SIMs but default is set
            TelecomManager manager = (TelecomManager)
                    activity.getSystemService(Context.TELECOM_SERVICE);
            List<PhoneAccountHandle> accounts = manager.getCallCapablePhoneAccounts();

            String scheme = "tel";
            Uri dialUriWithPin = Uri.fromParts(scheme, phoneNumber, "");

            Bundle extras = new Bundle();

            PhoneAccountHandle defaultAccount =
                    Ios_Phone_Book.getDefaultAccount(activity);
            if (defaultAccount != null) {
                extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, defaultAccount);
            } else {
                extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(0));
            }

            manager.placeCall(dialUriWithPin, extras);
            clickListener.onClick(null);
            
        } else {
            // Ask user to select SIM card
            Ios_Dialog.openSimDialog(activity, new Ios_Dialog.GetPositionListener() {
                @Override
                public void onPosition(int position) {
                    TelecomManager manager = (TelecomManager)
                            activity.getSystemService(Context.TELECOM_SERVICE);
                    // The callback runs later, after the user picks a SIM, but relies on the
                    // permission check made on entry.
                    List<PhoneAccountHandle> accounts = manager.getCallCapablePhoneAccounts();
                    String scheme = "tel";
                    Uri dialUriWithPin = Uri.fromParts(scheme, phoneNumber, "");
                    Bundle extras = new Bundle();
                    extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(position));

                    // Saves the picked position under "defaultSim", the same key the other call
                    // paths read and write, before dialing.
                    saveDefaultSim.setInteger("defaultSim", position);
                    manager.placeCall(dialUriWithPin, extras);
                    clickListener.onClick(null);
                }
            });
        }
    }

    /**
     * Make call using context only.
     */
    public static void makeCallByContext(Context context, String phoneNumber) {

        // Without an Activity no dialog can be shown, so the multi-SIM path relies on the position
        // saved earlier by the dialog in makeCall.
        if (Ios_Phone_Book.getSimList(context) == null) {
            return;
        }
        if (phoneNumber == null)
            return;

        // The Context overload of hasDefaultAccount is used here. Example: one active SIM and a
        // default account dial through accounts.get(0), and every other combination uses the saved
        // SIM index.
        if (Ios_Phone_Book.getSimList(context).size() == 1 &&
                Ios_Phone_Book.hasDefaultAccount(context)) {
            // Single SIM with a default account
            TelecomManager manager = (TelecomManager)
                    context.getSystemService(Context.TELECOM_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            List<PhoneAccountHandle> accounts = manager.getCallCapablePhoneAccounts();
            String scheme = "tel";
            Uri dialUriWithPin = Uri.fromParts(scheme, phoneNumber, "");
            Bundle extras = new Bundle();
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(0));

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            manager.placeCall(dialUriWithPin, extras);
        } else {
            // Use saved preference
            Save_Preference saveDefaultSim = new Save_Preference(context);
            // The saved-preference path makes its own permission checks, since this method has
            // none on entry.
            TelecomManager manager = (TelecomManager)
                    context.getSystemService(Context.TELECOM_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            List<PhoneAccountHandle> accounts = manager.getCallCapablePhoneAccounts();

            String scheme = "tel";
            Uri dialUriWithPin = Uri.fromParts(scheme, phoneNumber, "");

            Bundle extras = new Bundle();
            // Example: if the user last picked the second SIM in the makeCall dialog, "defaultSim"
            // holds 1 and the call goes out on accounts.get(1).
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(saveDefaultSim.getInteger("defaultSim")));

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.placeCall(dialUriWithPin, extras);
        }
    }

    /**
     * Make call by context only with default or single SIM.
     */
    public static void makeCallByContextOnlyDefaultOrSingle(Context context, String phoneNumber, View.OnClickListener clickListener) {

        // Places the call itself only for a single SIM with a default account. A null SIM list, a
        // null number and the multi-SIM case are handed to the listener with a null View.
        if (Ios_Phone_Book.getSimList(context) == null) {
            clickListener.onClick(null);
            return;
        }
        if (phoneNumber == null) {
            clickListener.onClick(null);
            return;
        }

        // Same single-SIM condition as makeCallByContext. Unlike that method, no saved preference
        // is consulted.
        if (Ios_Phone_Book.getSimList(context).size() == 1 &&
                Ios_Phone_Book.hasDefaultAccount(context)) {
            // Single SIM with a default account
            TelecomManager manager = (TelecomManager)
                    context.getSystemService(Context.TELECOM_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            List<PhoneAccountHandle> accounts = manager.getCallCapablePhoneAccounts();
            String scheme = "tel";
            Uri dialUriWithPin = Uri.fromParts(scheme, phoneNumber, "");
            Bundle extras = new Bundle();
            extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(0));

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            manager.placeCall(dialUriWithPin, extras);
        } else {
            // Otherwise hand over to the listener
            clickListener.onClick(null);
        }
    }

    /**
     * Convert call type code to readable string.
     */
    public static String getCallType(int type) {
        // Maps the CallLog.Calls type constants to labels. Any other code, such as a voicemail
        // entry, falls to the plain "Call" default.
        String dir;
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                dir = "Incoming Call";
                break;

            case CallLog.Calls.OUTGOING_TYPE:
                dir = "Outgoing Call";
                break;

            case CallLog.Calls.MISSED_TYPE:
                dir = "Missed Call";
                break;

            case CallLog.Calls.REJECTED_TYPE:
                dir = "Rejected Call";
                break;

            case CallLog.Calls.BLOCKED_TYPE:
                dir = "Blocked Call";
                break;

            default:
                dir = "Call";
        }
        return dir;
    }

    /**
     * Get contact ID for a phone number.
     */
    public static String getContactId(Context context, String number) {
        // Shares getDisplayName's PhoneLookup query but reads column 0, the contact _ID.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        final String[] projection = new String[]{
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME
        };
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor.moveToFirst()) {
                String id = cursor.getString(0);
                cursor.close();
                return (id);
            }
            cursor.close();
            // When no contact matches, "0" is returned instead of null, so callers can compare
            // strings without a null check.
            return "0";
        }
    }

    /**
     * Search display name by phone number.
     */
    public static String searchDisplayName(Context context, String contactNumber) {
        // Every exception is caught, including the one a null cursor would raise, and turned into
        // a null result.
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber));
            Cursor contactCursor = (Cursor) context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

            if (contactCursor.moveToFirst()) {
                String name = contactCursor.getString(2);
                contactCursor.close();
                return (name);
            } else {
                contactCursor.close();
                return (null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return (null);
        }
    }

    /**
     * Search display profile image by phone number.
     */
    public static String searchDisplayProfile(Activity activity, String contactNumber) {
        // Same lookup as searchDisplayName, but index 2 reads PHOTO_URI. It returns null on no
        // match, a contact with no photo, or any exception.
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber));
            Cursor contactCursor = (Cursor) activity.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null);

            if (contactCursor.moveToFirst()) {
                String image = contactCursor.getString(2);
                contactCursor.close();
                return (image);
            } else {
                contactCursor.close();
                return (null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return (null);
        }
    }

    /**
     * Convert duration string in seconds to readable hours, minutes and seconds.
     */
    public static String convertStringDuration(String durationStr) {
        // Null or empty input is caught here. The non-short-circuit & still works because
        // "".equalsIgnoreCase(null) returns false instead of throwing.
        boolean isValid = durationStr != null & !"".equalsIgnoreCase(durationStr);
        if (!isValid) {
            return "0 " + Ios_Utility.TIME_SEC;
        }

        try {
            int duration = Integer.parseInt(durationStr);
            // Example: "3725" gives hours 1, minutes 2 and seconds 5, so the first format prints
            // all three units. "125" gives 2 and 5 with minutes and seconds, and "45" gives
            // seconds only.
            int hours = duration / 3600;
            int minutes = (duration % 3600) / 60;
            int seconds = duration % 60;
            if (hours > 0) {
                return (String.format("%d " + Ios_Utility.TIME_HR + " %d " + Ios_Utility.TIME_MIN + " %d " + Ios_Utility.TIME_SEC, hours, minutes, seconds));
            } else {
                if (minutes > 0) {
                    return (String.format("%d " + Ios_Utility.TIME_MIN + " %d " + Ios_Utility.TIME_SEC, minutes, seconds));
                } else {
                    return (String.format("%d " + Ios_Utility.TIME_SEC, seconds));
                }
            }
        } catch (NumberFormatException nf) {
            // Non-numeric text such as "12s" falls back to the same zero-seconds label as empty
            // input. Unit labels come from Ios_Utility.
            return "0 " + Ios_Utility.TIME_SEC;
        }
    }

    /**
     * Get the data row ID of a contact's entry with the given MIME type.
     */
    public static Long getVideoCallID(String contactName, String callID, Context context) {
        // Scans ContactsContract.Data rows whose display name equals contactName. It returns the
        // _ID of the first row whose MIMETYPE equals callID, so callID must be a MIME type string,
        // not a call identifier.
        String CONTACT_NAME = ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME;

        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        Uri uri = ContactsContract.Data.CONTENT_URI;
        String where = CONTACT_NAME + " = ?";
        String[] whereParameters = new String[]{contactName};
        String sortOrder = CONTACT_NAME;
        Cursor cursor = contentResolver.query(uri, null, where, whereParameters, sortOrder);

        // Rows arrive sorted by display name. The first row matching both name and MIME type wins,
        // and null is returned when none does.
        while (cursor.moveToNext()) {
            Long uniqueCallid = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
            String pID = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            String mimetype = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));

            if (pID.equals(contactName) && mimetype.equals(callID)) {
                cursor.close();
                return (uniqueCallid);
            }
        }
        cursor.close();
        return (null);
    }

    /**
     * Get time string from timestamp.
     */
    public static String getTimeStr(long timestamp) {
        // Formats with the default locale and time zone. A timestamp from today shows as clock
        // time, such as "02:05 PM", and any other day shows as an abbreviated month plus two-digit
        // day.
        SimpleDateFormat dateFormatter;
        SimpleDateFormat timeFormatter;

        Date today = new Date();
        Date date = new Date(timestamp);

        timeFormatter = new SimpleDateFormat("hh:mm a");
        dateFormatter = new SimpleDateFormat("EEEE");

        // This "MMM dd" formatter replaces the "EEEE" one on the line above, so older dates never
        // show a weekday name.
        dateFormatter = new SimpleDateFormat("MMM dd");

        // Year, month and day are compared to decide that the timestamp is today. The
        // formatters use the default locale and time zone.
        SimpleDateFormat dayFormatter = new SimpleDateFormat("yyyyMMdd");
        String strDt = dayFormatter.format(date);
        String strToday = dayFormatter.format(today);

        if (strDt.equals(strToday)) {
            return (timeFormatter.format(date));
        } else {
            return (dateFormatter.format(date));
        }
    }

    /**
     * Check if an app is installed.
     */
    public static boolean appInstalledOrNot(String uri, Context context) {
        // getPackageInfo throws NameNotFoundException when the package is not visible to this app,
        // and that exception is the only signal used for false.
        boolean appInstalledOrNot;
        try {
            context.getPackageManager().getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            appInstalledOrNot = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalledOrNot = false;
        }
        return appInstalledOrNot;
    }

    /**
     * Get list of available SIM cards.
     */
    public static List<SubscriptionInfo> getSimList(Context context) {
        // Without READ_PHONE_STATE an empty list is returned rather than null. The makeCall
        // callers therefore pass their null check and decide by list size and default account.
        SubscriptionManager subscriptionManager = (SubscriptionManager)
                context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return new ArrayList<>();
        }
        // The framework list can be null, which is why every caller checks for null before calling
        // size().
        return subscriptionManager.getActiveSubscriptionInfoList();
    }

    /**
     * Get default phone account for outgoing calls.
     */
    public static PhoneAccountHandle getDefaultAccount(Activity activity) {
        // Returns null without the permission, the same result as having no default account, so
        // callers cannot tell the two apart.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelecomManager manager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
        // Uri.fromParts("tel", "text", null).getScheme() evaluates to "tel", so this asks Telecom
        // for the user's default outgoing account for tel: calls.
        return manager.getDefaultOutgoingPhoneAccount(Uri.fromParts("tel", "text", null).getScheme());
    }

    /**
     * Check if a default phone account is available.
     */
    public static boolean hasDefaultAccount(Activity activity) {
        // True only with READ_PHONE_STATE granted and a default outgoing tel account set. This
        // result decides whether makeCall dials directly or opens the SIM dialog.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        TelecomManager manager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
        PhoneAccountHandle phoneAccountHandle = manager.getDefaultOutgoingPhoneAccount(Uri.fromParts("tel", "text", null).getScheme());
        return phoneAccountHandle != null;
    }

    /**
     * Check if a default phone account is available (context version).
     */
    public static boolean hasDefaultAccount(Context context) {
        // Context overload used by the makeCallByContext paths, with the same permission check and
        // "tel" scheme lookup as the Activity version.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        TelecomManager manager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        PhoneAccountHandle phoneAccountHandle = manager.getDefaultOutgoingPhoneAccount(Uri.fromParts("tel", "text", null).getScheme());
        return phoneAccountHandle != null;
    }

    /**
     * Send a WhatsApp message with the app chosen by position.
     */
    public static void openWhatsappChoice(Activity activity, String phoneNo, int position) {
        // Forwards to the private sendWhatsappByChoice, using a position such as the one produced
        // by the chooser opened in openWa.
        sendWhatsappByChoice(activity, phoneNo, position);
    }

    /**
     * Open WhatsApp (WhatsApp Business or regular WhatsApp).
     */
    public static void openWa(Activity contxt, String phoneNo) {
        // If the business package is installed, the user is asked which app to use through a
        // dialog given a MultiCallbackAdapter built with 19, the activity and the number.
        // Otherwise the message opens directly in the regular package.
        String packageName = "com.whatsapp.w4b";

        if (appInstalledOrNot(packageName, contxt)) {
            Ios_Dialog.openWhats_businessDialog(contxt, new MultiCallbackAdapter(19, contxt, phoneNo));
        } else {
            sendingmessage(contxt, phoneNo, "com.whatsapp");
        }
    }

    /**
     * Send message via WhatsApp based on user choice.
     */
    private static void sendWhatsappByChoice(Activity context, String phoneNo, int Position) {
        // Position 0 selects the regular package, and every other position selects the business
        // package.
        if (Position == 0) {
            sendingmessage(context, phoneNo, "com.whatsapp");
        } else {
            sendingmessage(context, phoneNo, "com.whatsapp.w4b");
        }
    }

    /**
     * Send message via WhatsApp with package name.
     */
    public static void sendingmessage(Activity activity, String number, String packName) {
        activity.getPackageManager();

        // Example: "+1 555 0100" has its plus removed but keeps its spaces, giving "1 555 0100".
        // "98765 43210" has no plus, so its spaces are stripped and "+91" is prefixed, giving
        // "+919876543210".
        if (number.replace(" ", "").trim().contains("+")) {
            number = number.replace("+", "").trim();
        } else {
            number = "+91" + number.replace(" ", "").trim();
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            i.setPackage(packName);
            // The intent is restricted to packName. If that package cannot handle the link,
            // startActivity throws, and the catch shows a toast instead of crashing.
            i.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + number));
            activity.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(activity, "WhatsApp in not installed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Check if phone number is blocked.
     */
    public static boolean isBlocked(Activity activity, String phoneNumber) {
        // Matches only on COLUMN_ORIGINAL_NUMBER with exact equality, so the same number stored in
        // another format is not found. A query the provider refuses lands in the catch and reports
        // false.
        boolean isBlocked = false;
        try {
            Cursor cursor = activity.getContentResolver().query(
                    BlockedNumberContract.BlockedNumbers.CONTENT_URI, // Uri
                    new String[]{BlockedNumberContract.BlockedNumbers.COLUMN_ID, BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, BlockedNumberContract.BlockedNumbers.COLUMN_E164_NUMBER}, // projection
                    BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER + " = ?", // selection
                    new String[]{phoneNumber}, // selectionArgs
                    null); // sortOrder

            if (cursor != null &&
                    cursor.getCount() > 0) {

                // Any returned row sets the flag, so one matching row is enough for true.
                while (cursor.moveToNext()) {
                    isBlocked = true;
                }
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isBlocked;

    }

    /**
     * Open mail application.
     */
    public static void openMailApp(Activity activity, String s) {
        // The address goes in as the mailto scheme-specific part, with empty subject and body. A
        // chooser titled with the send_email string plus "..." lets the user pick the mail app.
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", s, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.send_email) + "..."));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, "Unable to send mail", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Open messaging application.
     */
    public static void openMessageApp(Context context, String contactNumber) {
        try {
            // The number is appended to "sms:" without encoding. Any failure to start the activity
            // is logged and swallowed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + contactNumber)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Share contact via vCard.
     */
    public static void shareContact(Activity activity, String contactId) {
        // Appends contactId to CONTENT_VCARD_URI and sends it as a stream with type text/x-vcard.
        // startActivity is called without a chooser or a catch, so a missing handler throws to the
        // caller.
        Uri vCardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, contactId);

        Intent vCardIntent = new Intent(Intent.ACTION_SEND);
        vCardIntent.putExtra(Intent.EXTRA_STREAM, vCardUri);
        vCardIntent.setType("text/x-vcard");
        activity.startActivity(vCardIntent);
    }

    /**
     * Get display name by phone number.
     */
    public static String searchDisplayName(Activity activity, String contactNumber) {
        // Activity overload of searchDisplayName, with the same PhoneLookup query, column index 2
        // and null result on no match or any exception.
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber));
            Cursor contactCursor = activity.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

            if (contactCursor.moveToFirst()) {
                String name = contactCursor.getString(2);
                contactCursor.close();
                return name;
            } else {
                contactCursor.close();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Convert USSD string to callable URI.
     */
    private static Uri ussdToCallableUri(String ussd) {
        // Prefixes "tel:" unless it is already present, and replaces each '#' with
        // Uri.encode("#"), that is "%23". Example: "*123#" becomes "tel:*123%23", so the final '#'
        // is not read as a URI fragment.
        String uriString = "";
        if (!ussd.startsWith("tel:")) {
            uriString += "tel:";
        }
        for (char c : ussd.toCharArray()) {
            if (c == '#') {
                uriString += Uri.encode("#");
            } else {
                uriString += c;
            }
        }
        return Uri.parse(uriString);
    }

    /**
     * Add phone number to blocklist.
     */
    public static void addToBlocklist(Context context, String phoneNumber) {
        // Context overload of the Activity addToBlocklist, inserting one row with the number
        // exactly as given and ignoring the returned row URI.
        ContentValues values = new ContentValues();
        values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, phoneNumber);
        context.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
    }
}
