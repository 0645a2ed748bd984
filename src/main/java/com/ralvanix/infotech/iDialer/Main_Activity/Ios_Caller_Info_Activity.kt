/*
 * Lets the user edit the identity the fake call shows: a name, a number and a photo, all kept in
 * Save_Preference. onCreate fills the fields from the stored values. The photo and the edit icon
 * both start choosePhoto, which asks for image read permission. The companion methods launch
 * Ios_Image_Select_Activity through launcher, keep the returned URI in pickedUri, copy the image
 * into a new file under filesDir on a separate thread, and then put that path into imagePath and
 * the view. Nothing is stored until save runs, so leaving by back keeps the earlier values.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.ralvanix.infotech.iDialer.DispatchRunnable2
import com.ralvanix.infotech.iDialer.MultiCallbackAdapter
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.SwitchRunnable
import com.ralvanix.infotech.iDialer.SwitchingCallback
import com.ralvanix.infotech.iDialer.Utill.Ios_ActivityResult
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility
import com.ralvanix.infotech.iDialer.Utill.Save_Preference

import java.io.File

/**
 * The fake caller's identity: name, number and photo, kept under PREF_FC_NAME, PREF_FC_NUMBER and
 * PREF_FC_IMAGE for the fake call screen. The photo is picked with Ios_Image_Select_Activity once
 * the storage permission is granted, and copied into the app's files.
 */
class Ios_Caller_Info_Activity : AppCompatActivity() {

    /**
     * A single callback that choosePhoto runs when the permission is granted.
     */
    interface OnPermissionInterface {
        fun onGranted()
    }

    var preference: Save_Preference? = null
    var ll_back: LinearLayout? = null
    var ll_info_save: LinearLayout? = null
    var et_info_name: EditText? = null
    var et_info_number: EditText? = null
    var iv_info_photo: ImageView? = null
    var iv_info_edit: ImageView? = null
    /**
     * The URI returned by the picker. runPendingTask reads it on the worker thread, so it must be
     * set before that thread starts, as onActivityResultReceived does.
     */
    var pickedUri: Uri? = null
    /**
     * The path of the photo file. It is loaded from PREF_FC_IMAGE, replaced by onPhotoCopied and
     * written back only by save, and it is null when no photo was ever stored.
     */
    var imagePath: String? = null
    /**
     * Created in a field initializer, so the launcher exists before onCreate runs;
     * onPermissionGranted launches the picker through it.
     */
    val launcher: Ios_ActivityResult<Intent, ActivityResult> = Ios_ActivityResult.registerActivityForResult(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_caller_info)
        preference = Save_Preference(this)
        ll_back = findViewById(R.id.ll_back)
        ll_info_save = findViewById(R.id.ll_info_save)
        et_info_name = findViewById(R.id.et_info_name)
        et_info_number = findViewById(R.id.et_info_number)
        iv_info_photo = findViewById(R.id.iv_info_photo)
        iv_info_edit = findViewById(R.id.iv_info_edit)

        // These defaults apply only before the first save, so a fresh install shows "XYZ" and
        // "0123456789".
        et_info_name!!.setText(preference!!.getString(Ios_Utility.PREF_FC_NAME, "XYZ"))
        et_info_number!!.setText(preference!!.getString(Ios_Utility.PREF_FC_NUMBER, "0123456789"))
        imagePath = preference!!.getString(Ios_Utility.PREF_FC_IMAGE)
        // decodeFile returns null when the file is missing or cannot be decoded, for example a
        // copied photo that was deleted, and the placeholder icon is shown instead.
        val bitmap = if (imagePath != null) BitmapFactory.decodeFile(imagePath) else null
        if (bitmap != null) iv_info_photo!!.setImageBitmap(bitmap) else iv_info_photo!!.setImageResource(R.drawable.icon_notification_user)

        ll_back!!.setOnClickListener { onBackPressed() }
        iv_info_photo!!.setOnClickListener { choosePhoto() }
        iv_info_edit!!.setOnClickListener { choosePhoto() }
        ll_info_save!!.setOnClickListener { save() }
    }

    fun choosePhoto() {
        val onGranted: OnPermissionInterface = MultiCallbackAdapter(0, this, SwitchingCallback(7, this))
        // Android 13 (TIRAMISU) and later read photos under READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        Dexter.withContext(this)
            .withPermission(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    onGranted.onGranted()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    // A denial only shows this toast; the photo and imagePath stay as they were.
                    Toast.makeText(this@Ios_Caller_Info_Activity, "Storage permission is needed to choose a photo", Toast.LENGTH_SHORT).show()
                }

                override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) {
                    // No rationale is shown; the request goes straight on to the system dialog.
                    token?.continuePermissionRequest()
                }
            }).check()
    }

    fun save() {
        val name = et_info_name!!.text.toString().trim()
        val number = et_info_number!!.text.toString().trim()
        // The check runs after trimming, so a name of only spaces counts as empty and nothing is
        // stored.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            Toast.makeText(this, "Please enter caller name and number", Toast.LENGTH_SHORT).show()
            return
        }
        preference!!.setString(Ios_Utility.PREF_FC_NAME, name)
        preference!!.setString(Ios_Utility.PREF_FC_NUMBER, number)
        // Skipped while there is no photo, so the stored image key is left untouched rather than
        // written as null.
        if (imagePath != null) preference!!.setString(Ios_Utility.PREF_FC_IMAGE, imagePath)
        Toast.makeText(this, "Caller info saved", Toast.LENGTH_SHORT).show()
        finish()
    }

    companion object {
        /** Storage permission granted: open the image picker, whose result goes to result. */
        @JvmStatic
        fun onPermissionGranted(activity: Ios_Caller_Info_Activity, result: Ios_ActivityResult.OnActivityResult<ActivityResult>) {
            activity.launcher.launch(Intent(activity, Ios_Image_Select_Activity::class.java), result)
        }

        /** The picker's result: the chosen image is copied on a worker thread. */
        @JvmStatic
        fun onActivityResultReceived(activity: Ios_Caller_Info_Activity, result: Any?) {
            // The ActivityResult carries the picker's result code and the Intent it returned.
            val activityResult = result as ActivityResult
            val uri = activityResult.data?.getStringExtra(Ios_Utility.SELECTOR_RESULTS)
            // A cancelled pick (not RESULT_OK) or a result without the SELECTOR_RESULTS extra
            // changes nothing.
            if (activityResult.resultCode == RESULT_OK && uri != null) {
                activity.pickedUri = Uri.parse(uri)
                // The copy reads a content resolver stream and writes a file, so it runs off the
                // UI thread.
                Thread(SwitchRunnable(12, activity)).start()
            }
        }

        /** Copies the picked image into the app's files, then shows it on the UI thread. */
        @JvmStatic
        fun runPendingTask(activity: Ios_Caller_Info_Activity) {
            try {
                // The timestamp makes each pick a new file, so a newer photo never overwrites the
                // file that an older saved path may point to.
                val file = File(activity.filesDir, "fake_caller_" + System.currentTimeMillis() + ".jpg")
                // openInputStream can return null for an unreadable URI. The !! then throws, and
                // the catch below reports it like any other read or write failure.
                activity.contentResolver.openInputStream(activity.pickedUri!!)!!.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
                // View changes must happen on the UI thread, so the copied path is handed back
                // through runOnUiThread.
                activity.runOnUiThread(DispatchRunnable2(10, activity, file.absolutePath))
            } catch (e: Exception) {
                e.printStackTrace()
                // This toast also goes through runOnUiThread, because the catch runs on the worker
                // thread.
                activity.runOnUiThread { Toast.makeText(activity, "Could not load the selected photo", Toast.LENGTH_SHORT).show() }
            }
        }

        @JvmStatic
        fun onPhotoCopied(activity: Ios_Caller_Info_Activity, path: String) {
            // Only the in-memory path changes here; PREF_FC_IMAGE receives it when save is
            // pressed.
            activity.imagePath = path
            activity.iv_info_photo!!.setImageBitmap(BitmapFactory.decodeFile(path))
        }
    }
}
