/*
 * Wraps android.telecom operations for the dialer: reading the live call list from the app's call
 * service, choosing which call to act on, and ending, merging or resuming calls, plus looking up
 * phone accounts behind permission checks. declineCall reads the calls and any conference through
 * getCallList, picks a target with getActiveCall or getActionableCall, and hands it to disconnect.
 * Account lookups run from getSimAccount through getAccountOrNull and the permission-gated listing
 * to TelecomManager. The object keeps no state, so every call re-reads the service's list.
 */
package com.ralvanix.infotech.iDialer.Utill

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.telecom.Call
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.ralvanix.infotech.iDialer.R
import kotlin.jvm.JvmStatic

object Ios_Call_Manager {

    @JvmStatic
    private fun getCallCapablePhoneAccounts(context: Context): List<PhoneAccountHandle> {
        return if (hasReadPhoneStatePermission(context)) {
            getCallCapablePhoneAccounts(context, getTelecomManager(context))
        } else ArrayList()
    }

    @JvmStatic
    private fun getPhoneAccount(context: Context, phoneAccountHandle: PhoneAccountHandle): PhoneAccount? {
        return getPhoneAccount(getTelecomManager(context), phoneAccountHandle)
    }

    /**
     * Without a conference, an empty or missing list just finishes the activity, a single call is
     * ended, and with several calls the top-level active call is ended (nothing happens if none is
     * active). A conference that is not on hold is ended itself. If the conference is held and a
     * top-level call is active, a top-level ringing call is ended if there is one; otherwise the
     * held conference is ended.
     */
    @JvmStatic
    fun declineCall(activity: Activity){
        // The application context is passed because getCallList casts it to Ios_Call_Application.
        val call_list= getCallList(activity.applicationContext)
        val call_conference=getConferenceCall(activity.applicationContext)

        if (call_conference == null) {
            if (call_list == null || call_list.isEmpty()) {
                activity.finish()
            } else if (call_list.size > 1) {
                disconnect(getActiveCall(call_list))
            } else {
                disconnect(call_list[0])
            }
        } else if (call_conference.state != Call.STATE_HOLDING) {
            disconnect(call_conference)

        } else {

            if (getActiveCall(call_list) != null) {

                val call = getActionableCall(call_list)
                if (call != null) {
                    disconnect(call)
                }

            } else {
                disconnect(call_conference)
            }
        }
    }

    /**
     * Returns null for a null context, when no call-capable accounts are listed (including when
     * permissions are missing), or when listing throws SecurityException.
     */
    private fun getAccountOrNull(context: Context?, phoneAccountHandle: PhoneAccountHandle): PhoneAccount? {

        if (context == null) return null
        try {
            val phoneAccounts = getCallCapablePhoneAccounts(context)
            return if (phoneAccounts == null || phoneAccounts.isEmpty()) null else getPhoneAccount(context, phoneAccountHandle)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        return null
    }

    private fun getCallCapablePhoneAccounts(context: Context, telecomManager: TelecomManager?): List<PhoneAccountHandle> {
        if (telecomManager == null) return ArrayList()
        // CALL_PHONE and READ_PHONE_STATE must both be granted; if either is missing, a toast is
        // shown and an empty list is returned.
        if (!hasPermission(context, Manifest.permission.CALL_PHONE) || !hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            Toast.makeText(context, context.getString(R.string.allow_phone_permission), Toast.LENGTH_SHORT).show()
            return ArrayList()
        }
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ArrayList()
        } else telecomManager.callCapablePhoneAccounts
    }

    private fun getPhoneAccount(telecomManager: TelecomManager?, phoneAccountHandle: PhoneAccountHandle): PhoneAccount? {
        return telecomManager?.getPhoneAccount(phoneAccountHandle)
    }
    private fun getTelecomManager(context: Context?): TelecomManager? {
        return context?.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
    }
    private fun hasPermission(context: Context, permission: String): Boolean {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Counts as granted when Ios_Constant.isAppDefaultSet returns true, even without
     * READ_PHONE_STATE.
     */
    fun hasReadPhoneStatePermission(context: Context): Boolean {
        return Ios_Constant.isAppDefaultSet(context) || hasPermission(context, Manifest.permission.READ_PHONE_STATE)
    }
    /**
     * Conferences with the first call Telecom reports as conferenceable. If there is none, it
     * falls back to mergeConference, but only when the call advertises
     * CAPABILITY_MERGE_CONFERENCE.
     */
    @JvmStatic
    fun merge(call: Call?) {
        if (call != null) {
            val conferenceable_calls = call.conferenceableCalls
            if (conferenceable_calls.isNotEmpty()) {
                call.conference(conferenceable_calls[0])
            } else {
               if (call.details.can(Call.Details.CAPABILITY_MERGE_CONFERENCE)) {
                    call.mergeConference()
                }

            }
        }
    }

    @JvmStatic
    fun unholdCall(call: Call?) {
        call?.unhold()
    }

    /**
     * Ringing calls are rejected, with false meaning no reply text, rather than disconnected. Null
     * is a no-op, so callers can pass lookup results directly.
     */
    fun disconnect(call: Call?) {
        if (call != null) {
            if (call.state == Call.STATE_RINGING) {
                call.reject(false, null)
            } else {
                call.disconnect()
            }
        }
    }

    /**
     * Returns the first top-level ringing call, or null for a null or empty list.
     */
    fun getActionableCall(call_list: List<Call>?): Call? {

        if (call_list == null || call_list.isEmpty()) {
            return null
        }

        for (i in call_list.indices) {
            val call = call_list[i]
            if (call.parent == null && call.state == Call.STATE_RINGING) {
                return call
            }

        }
        return null

    }

    /**
     * Only accounts with a non-null label are returned.
     */
    @JvmStatic
    fun getSimAccount(context: Context?, phoneAccountHandle: PhoneAccountHandle): PhoneAccount? {

        val account = getAccountOrNull(context, phoneAccountHandle)
        return if (account != null && account.label != null) account else null

    }

    @JvmStatic
    fun getCallList(context: Context): List<Call>? {

        // Returns null when the application's call service is not set.
        val call_service = (context as Ios_Call_Application).inIosCallService ?: return null
        return call_service.calls

    }

    @JvmStatic
    fun getConferenceCall(context: Context): Call? {
        val call_list = getCallList(context)
        if (call_list != null) {
            if (!call_list.isEmpty()) {
                val size = call_list.size
                for (i in 0 until size) {
                    val call = call_list[i]

                    // A call counts only if it has PROPERTY_CONFERENCE and more than one child, so
                    // a conference down to one participant is not returned.
                    if (call.details.hasProperty(Call.Details.PROPERTY_CONFERENCE) && call.children.size > 1) {
                        return call
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun getActiveCall(list: List<Call>?): Call? {

        if (list == null || list.isEmpty()) {

            return null

        }

        val size = list.size

        for (i in 0 until size) {

            val call = list[i]
            // The parent check skips calls that belong to a conference.
            if (call.state == Call.STATE_ACTIVE && call.parent == null) {

                return call
            }
        }

        return null
    }

    fun isEqual(obj: Any?, obj2: Any?): Boolean {
        return obj == null && obj2 == null || obj == obj2
    }

    /**
     * Returns null for null or empty input; otherwise a new list of the top-level calls, in order,
     * which may be empty.
     */
    @JvmStatic
    fun getCallWhichParentNull(call_list: List<Call>?): List<Call>? {
        if (call_list == null || call_list.isEmpty()) {
            return null
        }

        val calls = ArrayList<Call>()

        val size = call_list.size
        for (i in 0 until size) {
            val call = call_list[i]
            if (call.parent == null) {
                calls.add(call)
            }
        }
        return calls
    }

    /**
     * Unlike getActiveCall, this does not skip calls that have a parent.
     */
    @JvmStatic
    fun getHoldCall(list: List<Call>?): Call? {
        if (list == null || list.isEmpty()) {
            return null
        }

        val size = list.size
        for (i in 0 until size) {
            val call = list[i]
            if (call.state == Call.STATE_HOLDING) {
                return call
            }
        }

        return null
    }
}
