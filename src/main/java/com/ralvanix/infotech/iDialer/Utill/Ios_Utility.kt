/*
 * Gathers shared constants and helpers for the dialer: intent and preference key names, phone
 * number and contact image lookup for a call model, clipboard and keyboard helpers, and the flow
 * that asks the user to make this app the default dialer. The call-model helpers fill the model's
 * phnNumber, userImg and isUserImgFetched fields on first use and return the stored values
 * afterwards. Failures of the default dialer request are recorded through Ios_Preference, so its
 * init must already have run.
 */
package com.ralvanix.infotech.iDialer.Utill

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.role.RoleManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.telecom.Call
import android.telecom.TelecomManager
import android.view.inputmethod.InputMethodManager

import com.ralvanix.infotech.iDialer.Model.Ios_Call_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.services.images.Ios_Users_Image_Handler

import java.io.ByteArrayOutputStream

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object Ios_Utility {

    const val UPDATE_CALL_STATE: String = "update_call_state"
    const val UPDATE_CALL_LIST: String = "update_call_list"
    const val UPDATE_CALL_TO_CONFERENCE: String = "update_call_to_conference"
    const val isArray = "isArray"

    //PREFERENCE
    const val LED_FLASH = "led_flash"

    //PREF CALLER ANNOUNCE
    const val PREF_CA_SPEAK_COUNT = "speak_count"
    const val PREF_CA_SPEAK_NAME = "speak_name"
    const val PREF_CA_TXT_AFTER = "txt_after"
    const val PREF_CA_TXT_BEFORE = "txt_before"
    const val PREF_CA_SPEAK_UNKNOWN = "speak_unknown"
    const val PREF_CA_SPEAK_VIBRATE = "speak_in_vibrate"
    const val PREF_CA_SPEAK_SILENT = "speak_in_silent"
    const val PREF_CA_SPEECH_RATE = "speech_rate"
    const val PREF_CA_SPEECH_PITCH = "speech_pitch"
    const val IS_DEFAULT_PACKAGE_NOT_FOUND = "default_dailer_failed"

    var path : String? = null
    /**
     * Request code 320 identifies the default dialer result in the activity's onActivityResult.
     */
    const val DEFAULT_APP_REQ = 320

    /**
     * These three String variables are the time unit labels of calls
     */
    @JvmField
    var TIME_MIN = "min"

    @JvmField
    var TIME_SEC = "sec"

    @JvmField
    var TIME_HR = "hr"

    var rateCnt = 3
    const val ACTION_SHOW_MISSED_CALLS_NOTIFICATION = "android.telecom.action.SHOW_MISSED_CALLS_NOTIFICATION"
    const val ACTION_UPDATE_MISSED_CALL_NOTIFICATIONS = "com.example.CallerId.service.UPDATE_MISSED_CALL_NOTIFICATIONS"

    const val CALL_AUDIO_STATE = "CallAudioState"
    const val EXTRA_NOTIFICATION_PHONE_NUMBER = "android.telecom.extra.NOTIFICATION_PHONE_NUMBER"
    const val SELECTOR_RESULTS = "selector_results"

    //flash-call
    const val PREF_FC_NAME = "PREF_FC_NAME"
    const val PREF_FC_NUMBER = "PREF_FC_NUMBER"
    const val PREF_FC_IMAGE = "PREF_FC_IMAGE"
    const val PREF_FC_RINGTONE = "PREF_FC_RINGTONE"

    @JvmStatic
    fun bitmapToByte(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 0 is ignored and the full image is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
        return stream.toByteArray();
    }

    @JvmStatic
    fun getImageOfUserCall(iosCallModel: Ios_Call_Model?, context: Context?): Bitmap? {
        Ios_Call_Application.getApplication()
        if (iosCallModel == null) return null
        // isUserImgFetched stops repeat lookups: once one has run, even one that found no image,
        // later calls just return the stored userImg, which may be null.
        if (iosCallModel.userImg == null && !iosCallModel.isUserImgFetched) {
            // Here the number comes only from callDetails; with no details it becomes "" and the
            // image lookup runs with that empty string.
            if (iosCallModel.phnNumber == null) {
                iosCallModel.phnNumber = numberFromCalls(iosCallModel.callDetails)
            }
            val phnNumber = iosCallModel.phnNumber
            val img = Ios_Users_Image_Handler.userImageForPhoneNumber(phnNumber!!)
            iosCallModel.isUserImgFetched = true
            iosCallModel.userImg = img
            return iosCallModel.userImg
        }
        return iosCallModel.userImg
    }

    @JvmStatic
    fun getPhoneNumberOfCall(iosCallModel: Ios_Call_Model?, context: Context?): String {
        if (iosCallModel == null) return ""
        // Details are preferred over the live call. Either path yields "" when there is no handle,
        // and the value is cached so later calls skip the lookup.
        if (iosCallModel.phnNumber == null) {
            if (iosCallModel.callDetails != null) {
                iosCallModel.phnNumber = numberFromCalls(iosCallModel.callDetails)
            } else {
                iosCallModel.phnNumber = numberFromCall(iosCallModel.call)
            }
        }
        return iosCallModel.phnNumber!!
    }

    @JvmStatic
    fun numberFromCall(call: android.telecom.Call?): String {
        // For a tel: handle such as tel:5551234, schemeSpecificPart gives 5551234. A missing call,
        // missing details or missing handle gives "".
        return if (call == null || call.details == null || call.details.handle == null) ""
        else call.details.handle.schemeSpecificPart
    }

    fun checkAppIsInstalledOrNot(context: Context?, callerAppPackage: String?): Boolean {
        // The context argument is unused. The application's PackageManager is asked for installed
        // apps, and the list is scanned for an exact package name match.
        val packageManager: PackageManager = Ios_Call_Application.getApplication().getPackageManager()
        val listPackages: List<ApplicationInfo> = packageManager.getInstalledApplications(0)
        for (packageInfo in listPackages) {
            val appName = packageInfo.packageName
            if (appName == callerAppPackage!!) {
                return true
            }
        }
        return false
    }

    @SuppressLint("WrongConstant")
    fun copyText(activity: Activity, details: String?, call: String?) {
        val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText(details, call)
        clipboard.setPrimaryClip(clip)
    }

    fun hideSoftKeyboard(activity: Activity?) {
        // Returns quietly when there is no activity, no focused view or no window token, since
        // hiding the keyboard needs that token.
        if (activity == null || activity.currentFocus == null || activity.getCurrentFocus()!!.getWindowToken() == null) {
            return
        }
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()!!.getWindowToken(), 0)
    }

    fun isAppDefaultSet(context: Context): Boolean {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        val isDefaultCheck: String? = telecomManager.defaultDialerPackage
        // A null default dialer package counts as set, and so does this app's own package name.
        return isDefaultCheck == null || isDefaultCheck == context.packageName
    }

    fun numberFromCalls(callDetails: Call.Details?): String{
        return if (callDetails == null || callDetails.handle == null) ""
        else callDetails.handle.schemeSpecificPart
    }

    fun openDefaultAppDialog(context: Context) {
        try {
            // Android 10 and later request the dialer role through RoleManager. Older versions use
            // the change default dialer intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The context must be an Activity to start a request for a result; any other
                // context throws here and lands in the catch.
                val currentActivity = context as Activity
                val roleManager = context.getSystemService(Context.ROLE_SERVICE) as RoleManager
                val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                currentActivity.startActivityForResult(intent, DEFAULT_APP_REQ)
            } else {
                val isDefaultCheck: String? = context.packageName
                // Despite its name, isNotDefault is true when this app already is the default
                // dialer, and in that case no request starts.
                val isNotDefault = (context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).defaultDialerPackage == isDefaultCheck
                if (!isNotDefault) {
                    (context as Activity).startActivityForResult(
                        Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                            .putExtra(
                                TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                context.packageName
                            ) as Intent, DEFAULT_APP_REQ
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a non-Activity context or no activity to handle the request,
            // sets the IS_DEFAULT_PACKAGE_NOT_FOUND flag to true.
            Ios_Preference.instance!!.putPreference(IS_DEFAULT_PACKAGE_NOT_FOUND,true)
        }
    }

    fun showDialogForDefaultApp(context: Context) {
        val builder = AlertDialog.Builder(context,R.style.yourConfirmDialog)
        builder.setMessage(R.string.allow_default)
        // With cancelling turned off and only a positive button, the dialog closes only through
        // that button, which starts the default dialer request.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.set_default) { _, _ -> openDefaultAppDialog(context) }
        builder.show()
    }

}
