/*
 * Shows the fake-call menu screen: it loads a native ad into its placeholders and wires four
 * buttons through FakeCallClickListener, tagged 0 to 3. The companion handlers receive the
 * activity. Back acts as a back press, and the other three buttons hand an Intent for their screen
 * to Interstitial_Ad_Service.third_activity rather than calling startActivity directly.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Ads.Native_Ad_Service
import com.ralvanix.infotech.iDialer.FakeCallClickListener
import com.ralvanix.infotech.iDialer.R
import com.facebook.ads.NativeAdLayout
import com.facebook.shimmer.ShimmerFrameLayout

class Ios_Fake_Call_Activity : AppCompatActivity() {

    var ll_back: LinearLayout? = null
    var ll_ringtone: LinearLayout? = null
    var ll_schedule_call: LinearLayout? = null
    var ll_caller_info: LinearLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_fake_call)
        // Must follow setContentView, because showNative looks up its container views by id.
        showNative()

        ll_schedule_call = findViewById(R.id.ll_schedule_call)
        ll_ringtone = findViewById(R.id.ll_ringtone)
        ll_caller_info = findViewById(R.id.ll_caller_info)

        ll_back = findViewById(R.id.ll_back)
        // The second argument selects which handler the listener dispatches to
        ll_back!!.setOnClickListener(FakeCallClickListener(this, 0))
        ll_caller_info!!.setOnClickListener(FakeCallClickListener(this, 1))
        ll_ringtone!!.setOnClickListener(FakeCallClickListener(this, 2))
        ll_schedule_call!!.setOnClickListener(FakeCallClickListener(this, 3))

    }

    /**
     * Passes the Google native frame, the NativeAdLayout container and the shimmer placeholder to
     * the shared Native_Ad_Service. getInstance is asserted non-null, so a null instance throws
     * here.
     */
    fun showNative() {
        Native_Ad_Service.getInstance()!!.show_native_ad_view(
            this,
            findViewById<FrameLayout>(R.id.google_native_lay1),
            findViewById<NativeAdLayout>(R.id.native_ad_container),
            findViewById<ShimmerFrameLayout>(R.id.shimmer)
        )
    }

    companion object {
        /**
         * Treated exactly like a system back press.
         */
        fun onBackClick(activity: Ios_Fake_Call_Activity, view: View){
            activity.onBackPressed()
        }
        fun onCallerInfoClick(activity: Ios_Fake_Call_Activity, view: View){
          Interstitial_Ad_Service.getInstance()!!.third_activity(activity, Intent(activity, Ios_Caller_Info_Activity::class.java))
        }

        fun onRingtoneClick(activity: Ios_Fake_Call_Activity, view: View){
            Interstitial_Ad_Service.getInstance()!!.third_activity(activity, Intent(activity, Ios_Ringtone_Activity::class.java))
        }

        fun onScheduleCallClick(activity: Ios_Fake_Call_Activity, view: View){
            Interstitial_Ad_Service.getInstance()!!.third_activity(activity, Intent(activity, Ios_Schedule_Call_Activity::class.java))
        }


    }

}
