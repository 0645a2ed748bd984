/*
 * Runs a setup screen that asks the user to make the app the default phone handler and to grant a
 * group of runtime permissions before leaving. onCreate finds the views and attaches listeners
 * that hand off to companion functions. The continue card goes through continueAction, which shows
 * a dialog leading either to the default-app prompt or to the permission request, and only moves
 * on to the next screen once both radio buttons are checked. onActivityResult and
 * onRequestPermissionsResult tick the radios and store flags in Save_Preference.
 * checkContactPermission must run before openAlertDialog, because it fills the label fields that
 * dialog shows.
 */
package com.ralvanix.infotech.iDialer.Activity

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ralvanix.infotech.iDialer.Ads.ADS_ID
import com.ralvanix.infotech.iDialer.Ads.Ios_Google_ID_Show
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Setting
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.services.Service.Get_Service

class Ios_Call_Permission_Activity : AppCompatActivity() {
    var iv_done_per: ImageView? = null
    private var cv_continue: CardView? = null
    var radio_caller: RadioButton? = null
    var radio_general: RadioButton? = null
    var set_another_phone: CardView? = null
    private lateinit var savePreference: Save_Preference
    var progressDialog: ProgressDialog? = null
    var ll_default: LinearLayout? = null

    /**
     * Label fragments naming denied permission groups; checkContactPermission resets and refills
     * them, and openAlertDialog joins them in order inside a bold tag.
     */
    var stringr: String? = null
    var strings: String? = null
    var stringt: String? = null
    var stringu: String? = null
    var stringw: String? = null
    /**
     * Video resource URI, read from or written to the videouri preference at the end of onCreate.
     */
    var stringx: String? = null
    // Permission results are compared against this value (0 = granted)
    var int_permission = 0
    /**
     * Holds Build.MANUFACTURER, compared case-insensitively with Xiaomi in onCreate to decide
     * whether the lock-screen row is shown.
     */
    var stringz: String? = null

    /**
     * Reads the grant state of the same eight permissions that requestContactPermission asks for,
     * records a label for each denied group, and returns whether the grant set counts as complete
     * for this API level.
     */
    fun checkContactPermission(): Boolean {
        stringr = ""
        strings = ""
        stringt = ""
        stringu = ""
        stringw = ""
        val readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val phone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
        val contacts = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
        val writeContacts = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS)
        val callPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
        val alarm = ContextCompat.checkSelfPermission(this, "com.android.alarm.permission.SET_ALARM")
        val readMedia = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)

        // A label is added only when the whole group is denied. For example, readStorage denied,
        // writeStorage granted and readMedia granted adds no Media label, and Contact appears only
        // when phone state, read contacts and write contacts are all denied.
        if ((readStorage != 0 && writeStorage != 0) || readMedia != 0) stringr = " Media, "
        if (phone != 0 && contacts != 0 && writeContacts != 0) strings = " Contact, "
        if (callPhone != 0) stringt = " Telephone or Phone, "
        if (alarm != 0) stringw = " Alarm, "

        // From S_V2 up, two granted storage permissions alone are enough. For example,
        // readStorage=0 and writeStorage=0 with contacts=-1 still returns true, because the first
        // operand of the OR is already true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            (readStorage == int_permission && writeStorage == int_permission) || (readMedia == int_permission && phone == int_permission
                    && contacts == int_permission && writeContacts == int_permission
                    && callPhone == int_permission && alarm == int_permission)
        } else {
            // Below S_V2, READ_MEDIA_IMAGES is left out and all seven remaining permissions must
            // be granted.
            readStorage == int_permission && writeStorage == int_permission && phone == int_permission
                    && contacts == int_permission && writeContacts == int_permission
                    && callPhone == int_permission && alarm == int_permission
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code 320, and only if Ios_Utility reports that the app is now the
        // default, so a cancelled or refused prompt changes nothing.
        if (requestCode == 320 && Ios_Utility.isAppDefaultSet(this)) {
            savePreference.setBoolean("SetDefault", true)
            savePreference.setBoolean("inCall", true)
            radio_caller!!.isChecked = true
            // The permission step is also marked done here when its permissions were already
            // granted, so the user is not asked again.
            if (checkContactPermission()) {
                radio_general!!.isChecked = true
                savePreference.setBoolean("SetGen", true)
            }
        }
    }

    /**
     * super is not called, so back never closes this screen; it only shows a toast until setup is
     * finished through continueAction.
     */
    override fun onBackPressed() {
        Toast.makeText(applicationContext, "First Give Permission", Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_call_permission)
        savePreference = Save_Preference(this)
        stringz = Build.MANUFACTURER

        cv_continue = findViewById(R.id.cv_continue)
        radio_caller = findViewById(R.id.radio_caller)
        radio_general = findViewById(R.id.radio_general)
        ll_default = findViewById(R.id.ll_default)
        set_another_phone = findViewById(R.id.set_another_phone)
        iv_done_per = findViewById(R.id.iv_done_per)
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Checking Overlay Permission..")
        this.isDestroyed
        ll_default!!.visibility = View.GONE
        // Only Xiaomi devices show the lock-screen row; on them, the SetShowLockScreen flag
        // decides whether the button or the done tick is visible.
        if (stringz.equals("Xiaomi", ignoreCase = true)) {
            ll_default!!.visibility = View.VISIBLE
            if (savePreference.getBoolean("SetShowLockScreen")) {
                set_another_phone!!.visibility = View.GONE
                iv_done_per!!.visibility = View.VISIBLE
            } else {
                set_another_phone!!.visibility = View.VISIBLE
                iv_done_per!!.visibility = View.GONE
            }
        } else {
            ll_default!!.visibility = View.GONE
        }
        // Listeners delegate to companion functions that take the activity explicitly and reach
        // its fields through it.
        ll_default!!.setOnClickListener { view -> lockScreenAction(this, view) }
        // The caller radio mirrors the current default-app state, so returning after setting the
        // default elsewhere shows it as done.
        radio_caller!!.isChecked = Ios_Utility.isAppDefaultSet(this)
        cv_continue!!.setOnClickListener { view -> continueAction(this, view) }

        // The stored URI is used only when alvideo is set; otherwise stringx stays null and the
        // next block builds it.
        if (savePreference.getBoolean("alvideo", false)) {
            stringx = savePreference.getString("videouri")
        }
        // Also runs when alvideo is true but the videouri preference returned null, so the
        // fallback URI is rebuilt and saved in that case too.
        if (stringx == null) {
            val videoUri = "android.resource://" + packageName + "/2131886080"
            stringx = videoUri
            savePreference.setString("videouri", videoUri)
            savePreference.setBoolean("alvideo", true)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, which an interrupted request can deliver, is ignored so that the
        // index reads below do not run.
        if (grantResults.isEmpty()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            // Indices follow the array order in requestContactPermission: 0 and 1 are storage, 2
            // phone state, 3 and 4 contacts, 5 call phone, 6 alarm, 7 media images. The test
            // mirrors checkContactPermission.
            if ((grantResults[0] == int_permission && grantResults[1] == int_permission) ||
                    (grantResults[7] == int_permission && grantResults[2] == int_permission &&
                            grantResults[3] == int_permission && grantResults[4] == int_permission &&
                            grantResults[5] == int_permission && grantResults[6] == int_permission)
            ) {
                radio_general!!.isChecked = true
                savePreference.setBoolean("SetGen", true)
                startService(Intent(this, Get_Service::class.java))
            } else {
                // Recording a denial makes the next generalAction call show the settings dialog
                // instead of asking again.
                savePreference.setBoolean("isDenied", true)
            }
        } else {
            // Below S_V2 the array has seven entries, and all of them must be granted.
            if (grantResults[0] == int_permission && grantResults[1] == int_permission &&
                grantResults[2] == int_permission && grantResults[3] == int_permission &&
                grantResults[4] == int_permission && grantResults[5] == int_permission &&
                grantResults[6] == int_permission
            ) {
                radio_general!!.isChecked = true
                savePreference.setBoolean("SetGen", true)
                startService(Intent(this, Get_Service::class.java))
            } else {
                savePreference.setBoolean("isDenied", true)
            }
        }
    }

    fun openAlertDialog() {
        val builder = AlertDialog.Builder(this, R.style.MyDialogTheme)
        builder.setPositiveButton(getString(R.string.mGoToSettings)) { dialog, which -> goToAppSettings(this, dialog, which) }
        builder.setNegativeButton(getString(R.string.mCancel)) { dialog, which -> dismissAction(dialog, which) }
        builder.setTitle("Permission Required")
        // The message is the pre string, the bold denied-group labels from the last
        // checkContactPermission call, and then the post string.
        builder.setMessage(
            Html.fromHtml(
                getString(R.string.mRequestSettingsPre) +
                        "<b>" + stringr + strings + stringt + stringu + stringw + "</b>" +
                        getString(R.string.mRequestSettingsPost)
            )
        )
        // Non-cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
        // getButton returns null until the dialog is shown, so the colors are set after show();
        // BUTTON1 is the positive button and BUTTON2 the negative one.
        dialog.getButton(DialogInterface.BUTTON1).setTextColor(resources.getColor(R.color.btn_color, null))
        dialog.getButton(DialogInterface.BUTTON2).setTextColor(resources.getColor(R.color.btn_color, null))
    }

    fun requestContactPermission() {
        // Both branches use request code 1, and onRequestPermissionsResult reads results by
        // position in this array, so the order must stay in step with the indices used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.CALL_PHONE,
                    "com.android.alarm.permission.SET_ALARM",
                    Manifest.permission.READ_MEDIA_IMAGES
                ),
                1
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.CALL_PHONE,
                    "com.android.alarm.permission.SET_ALARM"
                ),
                1
            )
        }
    }

    companion object {
        /**
         * Runs only once: it clears CheckShowLockScreen after calling Ios_Setting.showOnLock, so
         * later taps do nothing, and it saves SetShowLockScreen so onCreate shows the done tick
         * next time.
         */
        private fun lockScreenAction(activity: Ios_Call_Permission_Activity, view: View) {
            if (activity.savePreference.getBoolean("CheckShowLockScreen", true)) {
                Ios_Setting.showOnLock(activity)
                activity.set_another_phone!!.visibility = View.GONE
                activity.iv_done_per!!.visibility = View.VISIBLE
                activity.savePreference.setBoolean("SetShowLockScreen", true)
                activity.savePreference.setBoolean("CheckShowLockScreen", false)
            }
        }

        private fun continueAction(activity: Ios_Call_Permission_Activity, view: View) {
            // Three cases: caller step not done opens the default-app dialog, both steps done
            // leaves the screen, and caller done without general opens the permission dialog.
            if (!activity.radio_caller!!.isChecked) {
                Ios_Dialog.openPermissionDialog(
                    activity,
                    activity.resources.getString(R.string.titleper),
                    activity.resources.getString(R.string.titlemessage),
                    View.OnClickListener { clicked -> defaultAppAction(activity, clicked) }
                )
            } else if (activity.radio_general!!.isChecked) {
                // All three exits clear isFirstRun in the call_permission preferences and set
                // noti_view to 1. They differ only in the target: Ios_Start_Activity when
                // start-screen ads are on and get_Home_Screen returns true, otherwise
                // Ios_Main_Activity.
                if (ADS_ID.start_screen_show) {
                    if (Ios_Google_ID_Show.get_Home_Screen(activity)) {
                        activity.getSharedPreferences("call_permission", Context.MODE_PRIVATE)
                            .edit().putBoolean("isFirstRun", false).apply()
                        activity.savePreference.setInteger("noti_view", 1)
                        activity.startActivity(
                            Intent(activity, Ios_Start_Activity::class.java)
                                .putExtra("CheckReconnect", true)
                        )
                        activity.finish()
                    } else {
                        activity.getSharedPreferences("call_permission", Context.MODE_PRIVATE)
                            .edit().putBoolean("isFirstRun", false).apply()
                        activity.savePreference.setInteger("noti_view", 1)
                        activity.startActivity(
                            Intent(activity, Ios_Main_Activity::class.java)
                                .putExtra("CheckReconnect", true)
                        )
                        activity.finish()
                    }
                } else {
                    activity.getSharedPreferences("call_permission", Context.MODE_PRIVATE)
                        .edit().putBoolean("isFirstRun", false).apply()
                    activity.savePreference.setInteger("noti_view", 1)
                    activity.startActivity(
                        Intent(activity, Ios_Main_Activity::class.java)
                            .putExtra("CheckReconnect", true)
                    )
                    activity.finish()
                }
            } else {
                // Reached when the caller radio is checked but the general radio is not.
                Ios_Dialog.openPermissionDialog(
                    activity,
                    activity.resources.getString(R.string.titleper2),
                    activity.resources.getString(R.string.titlemessage2),
                    View.OnClickListener { clicked -> generalAction(activity, clicked) }
                )
            }
        }

        private fun defaultAppAction(activity: Ios_Call_Permission_Activity, view: View) {
            if (!activity.radio_caller!!.isChecked) {
                // If the app is already the default, it returns early and skips re-enabling the
                // radio below.
                if (Ios_Utility.isAppDefaultSet(activity)) {
                    return
                }
                Ios_Utility.openDefaultAppDialog(activity)
            }
            // Runs after the default-app prompt is opened, or when the caller radio was already
            // checked.
            activity.radio_caller!!.isEnabled = true
        }

        private fun generalAction(activity: Ios_Call_Permission_Activity, view: View) {
            if (!activity.checkContactPermission()) {
                // Once isDenied has been stored, the user is sent to the settings dialog instead
                // of the system prompt.
                if (activity.savePreference.getBoolean("isDenied", false)) {
                    activity.openAlertDialog()
                } else {
                    activity.requestContactPermission()
                }
            } else {
                activity.radio_general!!.isChecked = true
                activity.savePreference.setBoolean("SetGen", true)
            }
            // Runs after every branch above, including when the permission request is still
            // pending.
            activity.radio_general!!.isEnabled = true
        }

        private fun goToAppSettings(activity: Ios_Call_Permission_Activity, di: DialogInterface, which: Int) {
            di.dismiss()
            activity.startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)
                )
            )
            // Finishing here means this instance does not stay in the back stack behind the
            // settings screen.
            activity.finish()
        }

        fun dismissAction(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
