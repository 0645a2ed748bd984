/*
 * Lets the user pick a bundled default ringtone or a custom one for the fake call, and stores the
 * chosen file path under "PREF_FC_RINGTONE". On first launch onCreate copies the raw ringtone into
 * app-private storage and saves that path. The stored path decides which of the two check marks is
 * shown. The companion functions take the activity as a parameter and handle going back, choosing
 * the default tone, and launching Ios_Select_Ringtone_Activity. The picker's result returns
 * through SwitchingCallback with code 13.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import com.ralvanix.infotech.iDialer.Ads.Native_Ad_Service
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.SwitchingCallback
import com.ralvanix.infotech.iDialer.RingtoneClickListener
import com.ralvanix.infotech.iDialer.Utill.Ios_ActivityResult
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.facebook.ads.NativeAdLayout
import com.facebook.shimmer.ShimmerFrameLayout
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Ios_Ringtone_Activity : AppCompatActivity() {
    var ll_back: LinearLayout? = null
    var ll_default_ringtone: LinearLayout? = null
    var ll_custom_ringtone: LinearLayout? = null
    var iv_default_choose: ImageView? = null
    var iv_custom_choose: ImageView? = null
    var savePreference: Save_Preference? = null
    /**
     * Created as a field initializer, so the launcher exists before onCreate runs and before any
     * click can call launch.
     */
    private val activityLauncher: Ios_ActivityResult<Intent, ActivityResult> = Ios_ActivityResult.registerActivityForResult(this)

    // Copies a raw resource into the given file.
    private fun CopyRAWtoSDCard(resId: Int, file: File) {
        // Copies in 1 KB chunks, so the raw resource is never held in memory as a whole.
        val buffer = ByteArray(1024)
        try {
            val input = resources.openRawResource(resId)
            try {
                // FileOutputStream truncates an existing file, so a repeated copy replaces the old
                // ringtone rather than appending to it.
                val output = FileOutputStream(file.absolutePath)
                try {
                    while (true) {
                        val count = input.read(buffer)
                        // read returns -1 at end of stream, which ends the loop.
                        if (count <= 0) break
                        output.write(buffer, 0, count)
                    }
                } finally {
                    output.close()
                }
            } finally {
                input.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun showView(view: View) {
        // Hiding both marks first keeps at most one check mark visible at a time.
        iv_default_choose!!.visibility = View.GONE
        iv_custom_choose!!.visibility = View.GONE
        view.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_ringtone)
        showNative()

        savePreference = Save_Preference(this)

        ll_back = findViewById(R.id.ll_back)
        ll_default_ringtone = findViewById(R.id.ll_default_ringtone)
        ll_custom_ringtone = findViewById(R.id.ll_custom_ringtone)
        iv_default_choose = findViewById(R.id.iv_default_choose)
        iv_custom_choose = findViewById(R.id.iv_custom_choose)

        // A null value means no ringtone has been stored yet, as on first launch.
        val savedRingtone = savePreference!!.getString("PREF_FC_RINGTONE", null)
        if (savedRingtone == null) {
            val defaultFile = File(filesDir, "fake_def_ring_tone.mp3")
            savePreference!!.setString("PREF_FC_RINGTONE", defaultFile.absolutePath)
            CopyRAWtoSDCard(R.raw.incoming_call_ringtone, defaultFile)
        }
        // Any path containing the default file name counts as the default choice. For example,
        // ".../files/fake_def_ring_tone.mp3" shows the default mark, and any other path shows the
        // custom mark.
        if (savedRingtone == null || savedRingtone.contains("fake_def_ring_tone.mp3")) {
            showView(iv_default_choose!!)
        } else {
            showView(iv_custom_choose!!)
        }

        ll_back!!.setOnClickListener(RingtoneClickListener(this, 0))
        ll_default_ringtone!!.setOnClickListener(RingtoneClickListener(this, 1))
        ll_custom_ringtone!!.setOnClickListener(RingtoneClickListener(this, 2))
    }

    companion object {
        @JvmStatic
        fun openSelectRingtone(activity: Ios_Ringtone_Activity, view: View)
        {
            // The callback is cast to the launcher's result type so SwitchingCallback can route
            // the picker's result back to handleSelectResult.
            activity.activityLauncher.launch(
                Intent(activity, Ios_Select_Ringtone_Activity::class.java),
                @Suppress("UNCHECKED_CAST") (SwitchingCallback(13, activity) as Ios_ActivityResult.OnActivityResult<ActivityResult>)
            )
        }

        @JvmStatic
        fun handleSelectResult(activity: Ios_Ringtone_Activity, result: ActivityResult) {
            activity.onRingtonePicked(result)
        }

        @JvmStatic
        fun goBack(activity: Ios_Ringtone_Activity, view: View) {
            activity.onBackPressed()
        }

        @JvmStatic
        fun selectDefaultRingtone(activity: Ios_Ringtone_Activity, view: View) {
            // The mark changes before the copy, so it updates even if the copy fails.
            activity.showView(activity.iv_default_choose!!)
            val file = File(activity.filesDir, "fake_def_ring_tone.mp3")
            activity.savePreference!!.setString("PREF_FC_RINGTONE", file.absolutePath)
            // The raw resource is copied again on every selection, overwriting the earlier file.
            activity.CopyRAWtoSDCard(R.raw.incoming_call_ringtone, file)
        }
    }

    fun onRingtonePicked(activityResult: ActivityResult) {
        // A cancelled picker leaves the current check mark unchanged. This method only switches
        // the mark and does not write the preference.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            showView(iv_custom_choose!!)
        }
    }

    fun showNative(){
        // The !! throws if the ad service singleton has not been created.
        val obj = Native_Ad_Service.getInstance()!!
        val google_native_lay: FrameLayout = findViewById(R.id.google_native_lay1)
        val native_ad_container: NativeAdLayout = findViewById(R.id.native_ad_container)
        val shimmerFrameLayout: ShimmerFrameLayout = findViewById(R.id.shimmer)
        obj.show_native_ad_view(this, google_native_lay, native_ad_container, shimmerFrameLayout)
    }
}
