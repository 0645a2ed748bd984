/*
 * Offers a fixed list of delays after which a fake incoming call is triggered. onCreate shows a
 * banner ad and then fills scheduleLout with one inflated row per label. Each label is paired with
 * the millisecond value at the same index in ms. Tapping a row sets a one-shot alarm that
 * broadcasts to Ios_Fake_Call_Receiver with isFakeCall set, then closes the screen.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.ClickDispatcher2
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_ActivityResult
import com.ralvanix.infotech.iDialer.services.Notification.Ios_Fake_Call_Receiver

class Ios_Schedule_Call_Activity : AppCompatActivity() {
    var ll_back: LinearLayout? = null
    private val activityLauncher: Ios_ActivityResult<Intent, ActivityResult> =
        Ios_ActivityResult.registerActivityForResult(this)

    private fun Banner_Ad()
    {
        // The !! throws if the banner service instance is null.
        val obj_banner = Banner_Ad_Service.instance!!

        val adroot: RelativeLayout = findViewById(R.id.adView)
        val banner_container: LinearLayout = findViewById(R.id.banner_container)
        obj_banner.show_Banner(this, adroot, banner_container)
    }

    companion object {
        @JvmStatic
        fun goBack(activity: Ios_Schedule_Call_Activity, view: View) {
            activity.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_call)

        Banner_Ad()

        ll_back = findViewById(R.id.ll_back)
        ll_back!!.setOnClickListener(ClickDispatcher2(6,this))

        val scheduleLout = findViewById<LinearLayout>(R.id.scheduleLout)
        // Clearing the container first leaves only the generated rows in it.
        scheduleLout.removeAllViews()
        // labels and ms must stay the same length and in the same order, since they are matched by
        // index. For example, index 2 pairs "1 minute" with 60000.
        val labels = arrayOf<CharSequence?>(
            "10 second",
            "30 second",
            "1 minute",
            "5 minute",
            "10 minute",
            "30 minute"
        )
        val ms =
            longArrayOf(10000, 30000, 60000, 300000, 600000, 1800000)

        for (i in labels.indices) {
            // The cast succeeds because every entry is a String literal.
            val label = labels[i] as String
            val millis: Long = ms.get(i)
            // With a null parent, the row's root layout_ attributes from XML are not applied.
            val view = layoutInflater.inflate(R.layout.item_schedule_call, null)
            scheduleLout.addView(view)
            val txt_schedule = view.findViewById<TextView>(R.id.txt_schedule)
            txt_schedule.text = label

            // Each listener captures its own millis, so every row schedules its own delay.
            txt_schedule.setOnClickListener(View.OnClickListener {
                val intent = Intent(this, Ios_Fake_Call_Receiver::class.java)
                intent.putExtra("isFakeCall", true)
                // FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT
                (this.getSystemService(ALARM_SERVICE) as AlarmManager).set(
                    0,
                    System.currentTimeMillis() + millis,
                    PendingIntent.getBroadcast(this, 0, intent, 67108864 or 134217728)
                )
                // The alarm is held by the system, so leaving the screen does not cancel it.
                onBackPressed()
            })
        }
    }
}
