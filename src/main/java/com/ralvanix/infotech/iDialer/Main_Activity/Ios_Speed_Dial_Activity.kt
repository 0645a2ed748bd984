/*
 * Shows the nine stored speed dial slots in a list, with a banner ad. onCreate wires the views and
 * storage. A worker thread then reads slots speedDial_1 to speedDial_9 from Ios_Tiny_db into
 * iosSpeedDialModel in order, so index 0 holds slot 1 and index 8 holds slot 9. After all nine
 * reads, the UI thread builds Ios_SpeedDial_Adapter over that same list, with the storage and the
 * result launcher. The banner is requested in onCreate and again in every onResume.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvanix.infotech.iDialer.Adapter.Ios_SpeedDial_Adapter
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_SpeedDial_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_ActivityResult
import com.ralvanix.infotech.iDialer.Utill.Ios_Tiny_db
import com.ralvanix.infotech.iDialer.views.Ios_Autofill_RecyclerView

class Ios_Speed_Dial_Activity : AppCompatActivity() {
    var rv_speed_dial: Ios_Autofill_RecyclerView? = null
    var ios_sPeedDial: Ios_SpeedDial_Adapter? = null
    var ll_back: LinearLayout? = null
    var iosTinyDb: Ios_Tiny_db? = null
    /**
     * Only the loader thread in onCreate fills this list. The adapter receives the list object
     * itself, so the activity and the adapter share it. Its element type is nullable because it
     * holds whatever getObject returns for each key.
     */
    private val iosSpeedDialModel: ArrayList<Ios_SpeedDial_Model?> = ArrayList<Ios_SpeedDial_Model?>()

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Created as a field initializer, so it already exists before onCreate runs and can be passed
     * to the adapter when the list is bound.
     */
    private val launcher: Ios_ActivityResult<Intent, ActivityResult> =
        Ios_ActivityResult.registerActivityForResult(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_speed_dial)
        Banner_Ad()
        rv_speed_dial = findViewById<Ios_Autofill_RecyclerView>(R.id.rv_speed_dial)
        ll_back = findViewById<LinearLayout>(R.id.ll_back)
        iosTinyDb = Ios_Tiny_db(this)
        ll_back!!.setOnClickListener { onBackPressed() }
        // Load the nine stored speed dial entries off the UI thread, then bind the list
        Thread {
            iosSpeedDialModel.add(
                iosTinyDb!!.getObject(
                    "speedDial_1",
                    Ios_SpeedDial_Model::class.java
                )
            )
            iosSpeedDialModel.add(
                iosTinyDb!!.getObject(
                    "speedDial_2",
                    Ios_SpeedDial_Model::class.java
                )
            )
            iosSpeedDialModel.add(
                iosTinyDb!!.getObject(
                    "speedDial_3",
                    Ios_SpeedDial_Model::class.java
                )
            )
            iosSpeedDialModel.add(
                iosTinyDb!!.getObject(
                    "speedDial_4",
                    Ios_SpeedDial_Model::class.java
                )
            )
            iosSpeedDialModel.add(
                iosTinyDb!!.getObject(
                    "speedDial_5",
                    Ios_SpeedDial_Model::class.java
                )
            )
            iosSpeedDialModel.add(
                iosTinyDb!!.getObject(
                    "speedDial_6",
                    Ios_SpeedDial_Model::class.java
                )
            )
            iosSpeedDialModel.add(
                iosTinyDb!!.getObject(
                    "speedDial_7",
                    Ios_SpeedDial_Model::class.java
                )
            )
            iosSpeedDialModel.add(
                iosTinyDb!!.getObject(
                    "speedDial_8",
                    Ios_SpeedDial_Model::class.java
                )
            )
            iosSpeedDialModel.add(
                iosTinyDb!!.getObject(
                    "speedDial_9",
                    Ios_SpeedDial_Model::class.java
                )
            )
            // The nine reads run one after another on this thread, so this block is posted only
            // after the ninth finishes and the adapter is built over the complete nine-entry list.
            runOnUiThread {
                // Builds and attaches the adapter and layout manager only when no adapter has been
                // created yet.
                if (ios_sPeedDial == null) {
                    val linearLayoutManager = LinearLayoutManager(this)
                    rv_speed_dial!!.layoutManager = (linearLayoutManager)
                    ios_sPeedDial = Ios_SpeedDial_Adapter(
                        this,
                        iosTinyDb!!,
                        @Suppress("UNCHECKED_CAST") (iosSpeedDialModel as ArrayList<Ios_SpeedDial_Model>),
                        launcher
                    )
                    rv_speed_dial!!.adapter = (ios_sPeedDial)
                }
            }
        }.start()
    }

    private fun Banner_Ad() {
        // Reads the shared instance on each call and passes it both the ad view and its container
        // from this layout.
        val iOSclass: Banner_Ad_Service? = Banner_Ad_Service.instance
        val adView = findViewById<RelativeLayout>(R.id.adView)
        val adContainer = findViewById<LinearLayout>(R.id.banner_container)
        iOSclass!!.show_Banner(this, adView, adContainer)
    }

    companion object {
        /**
         * Matches the start of the literal keys read in onCreate; for example, this prefix
         * followed by 3 gives speedDial_3.
         */
        var SPEED_DIAL_PREF: String = "speedDial_"
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate on first launch, so the banner is requested twice at
        // startup and again on every return to this screen.
        Banner_Ad()
    }
}
