/*
 * Lets the user choose one of three notification styles and remembers the choice under the
 * "noti_view" preference key as 1, 2 or 3. onCreate inflates the layout, starts the banner ad and
 * binds the views. It then restores the stored choice by highlighting its card, and finally wires
 * the click handlers. Each card tap updates the highlight and writes the preference at once, so
 * nothing is left to save when the screen closes.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Save_Preference

class Ios_Mange_Notification_Activity : AppCompatActivity() {

    var cv_noti1: CardView? = null
    var cv_noti2: CardView? = null
    var cv_noti3: CardView? = null
    var iv_noti1: ImageView? = null
    var iv_noti2: ImageView? = null
    var iv_noti3: ImageView? = null
    var iv_noti_on1: ImageView? = null
    var iv_noti_on2: ImageView? = null
    var iv_noti_on3: ImageView? = null
    var ll_back: LinearLayout? = null
    var ll_save: LinearLayout? = null
    var savePreference: Save_Preference? = null

    /**
     * Looks up both ad containers by id, so it only works after setContentView has inflated the
     * layout.
     */
    private fun Banner_Ad() {
        val banner_Ad_service = Banner_Ad_Service.instance!!
        val adContainerView: RelativeLayout = findViewById(R.id.adView)
        val adContainerView2: LinearLayout = findViewById(R.id.banner_container)
        banner_Ad_service.show_Banner(this, adContainerView, adContainerView2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_mange_notification)
        Banner_Ad()
        savePreference = Save_Preference(this)
        cv_noti1 = findViewById(R.id.cv_noti1)
        cv_noti2 = findViewById(R.id.cv_noti2)
        cv_noti3 = findViewById(R.id.cv_noti3)
        iv_noti1 = findViewById(R.id.iv_noti1)
        iv_noti2 = findViewById(R.id.iv_noti2)
        iv_noti3 = findViewById(R.id.iv_noti3)
        iv_noti_on1 = findViewById(R.id.iv_noti_on1)
        iv_noti_on2 = findViewById(R.id.iv_noti_on2)
        iv_noti_on3 = findViewById(R.id.iv_noti_on3)
        ll_back = findViewById(R.id.ll_back)
        ll_save = findViewById(R.id.ll_save)
        ll_back!!.setOnClickListener {
            onBackPressed()
        }
        // This must come after the view lookups, because clickImg1 to clickImg3 dereference those
        // fields with !!. Any stored value other than 1, 2 or 3 leaves the views untouched, so no
        // card is highlighted.
        if (savePreference!!.getInteger("noti_view") == 1) {
            clickImg1()
        } else if (savePreference!!.getInteger("noti_view") == 2) {
            clickImg2()
        } else if (savePreference!!.getInteger("noti_view") == 3) {
            clickImg3()
        }
        cv_noti1!!.setOnClickListener {
            clickImg1()
            savePreference!!.setInteger("noti_view", 1)
        }
        cv_noti2!!.setOnClickListener {
            clickImg2()
            savePreference!!.setInteger("noti_view", 2)
        }
        cv_noti3!!.setOnClickListener {
            clickImg3()
            savePreference!!.setInteger("noti_view", 3)
        }
        // The choice is already stored on each card tap, so this button only closes the screen.
        ll_save!!.setOnClickListener {
            finish()
        }
    }

    /**
     * Marks card 1 as selected: its image is shown at full opacity and its "on" indicator is
     * shown, while the other two are dimmed to 0.4 and their indicators hidden.
     */
    fun clickImg1() {
        iv_noti1!!.alpha = 1.0f
        iv_noti2!!.alpha = .4f
        iv_noti3!!.alpha = .4f
        iv_noti_on1!!.visibility = View.VISIBLE
        iv_noti_on2!!.visibility = View.GONE
        iv_noti_on3!!.visibility = View.GONE
    }

    /**
     * Same pattern as clickImg1, with card 2 as the selected one.
     */
    fun clickImg2() {
        iv_noti1!!.alpha = .4f
        iv_noti2!!.alpha = 1.0f
        iv_noti3!!.alpha = .4f
        iv_noti_on2!!.visibility = View.VISIBLE
        iv_noti_on1!!.visibility = View.GONE
        iv_noti_on3!!.visibility = View.GONE
    }

    /**
     * Same pattern again, with card 3 as the selected one.
     */
    fun clickImg3() {
        iv_noti1!!.alpha = .4f
        iv_noti2!!.alpha = .4f
        iv_noti3!!.alpha = 1.0f
        iv_noti_on3!!.visibility = View.VISIBLE
        iv_noti_on1!!.visibility = View.GONE
        iv_noti_on2!!.visibility = View.GONE

    }
}
