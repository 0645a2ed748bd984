/*
 * Runs the start screen: it initializes the ad SDKs according to three stored flags, calls for an
 * interstitial preload and a native ad, and wires the start button and privacy link. The start
 * button checks, in order, whether the app is the default phone app, whether contacts permission
 * is granted and whether the device is connected. Failing either of the first two opens
 * Ios_Call_Permission_Activity. Passing all three hands an Ios_Main_Activity intent to the
 * interstitial service. Being offline shows a dialog whose retry relaunches this activity. Back
 * press is replaced by an exit dialog, and setContentView must run before showNative because
 * showNative looks up views in that layout.
 */
package com.ralvanix.infotech.iDialer.Activity

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.ralvanix.infotech.iDialer.Ads.ADS_ID
import com.ralvanix.infotech.iDialer.Ads.ConnectionUtils
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Ads.Ios_Google_ID_Show
import com.ralvanix.infotech.iDialer.Ads.Native_Ad_Service
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.extra.Ios_Permission_Center
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeAdLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class Ios_Start_Activity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_start)


        // Ios_Google_ID_Show is an object, so this local name refers to the same single instance
        // used later for Home_Screen.
        val ios_google_id_show: Ios_Google_ID_Show = Ios_Google_ID_Show
        // Audience Network is initialized only when at least one of the three fb_show flags is on.
        // MobileAds is initialized in both branches and differs only in its listener.
        if (ios_google_id_show.get_show(this, "fb_show_banner") || ios_google_id_show.get_show(
                this,
                "fb_show_native"
            ) || ios_google_id_show.get_show(this, "fb_show_interstitial")
        ) {
            AudienceNetworkAds.initialize(this)
            MobileAds.initialize(this, OnInitializationCompleteListener { initializationStatus: InitializationStatus ->
                val statusMap: Map<String, AdapterStatus> =
                    initializationStatus.adapterStatusMap
                for (adapterClass: String in statusMap.keys) {
                    val status: AdapterStatus? = statusMap[adapterClass]
                    // The formatted text is built but not used
                    String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass,
                        status!!.description,
                        status.latency
                    )
                }
            })
        } else {
            // All three flags are off here, so only MobileAds starts, with an empty completion
            // listener.
            MobileAds.initialize(
                this,
                OnInitializationCompleteListener { })
        }

        // The runtime request is made only on API 31 and above, and 101 is the request code it
        // carries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions(
                arrayOf<String>("android.permission.START_FOREGROUND_SERVICES_FROM_BACKGROUND"),
                101
            )
        }

        // The !! throws if getInstance returns null. The preload is called at creation, before any
        // tap on the start button can reach first_open_activity.
        val instance: Interstitial_Ad_Service = Interstitial_Ad_Service.getInstance()!!
        instance.pre_load_interstitial(this)
        showNative()
        ios_google_id_show.Home_Screen(this, false)

        var cv_start_btn: CardView = findViewById<CardView>(R.id.cv_start_btn)
        var txt_privacy: TextView = findViewById<TextView>(R.id.txt_privacy)
        // Example: if the app is the default, contacts are granted and the device is offline, the
        // flow falls through to the offline dialog and nothing is launched.
        cv_start_btn.setOnClickListener {
            // First check if app is default phone app
            if (!Ios_Constant.isAppDefaultSet(this)) {
                // If not default app, go to permission activity
                val intent: Intent = Intent(
                    this@Ios_Start_Activity,
                    Ios_Call_Permission_Activity::class.java
                )
                // This activity is not finished, so returning from the permission screen lands
                // back here.
                startActivity(intent)
            } else {
                // If default app is set, check if we have contacts permission
                val hasContactPermission =
                    Ios_Permission_Center.checkContactPermission(this)
                if (!hasContactPermission) {
                    // If contacts permission not granted, go to permission activity
                    val intent: Intent = Intent(
                        this@Ios_Start_Activity,
                        Ios_Call_Permission_Activity::class.java
                    )
                    startActivity(intent)
                } else {
                    // All permissions are granted, proceed with normal flow
                    if (ConnectionUtils.isConnected(applicationContext)) {
                        val instance: Interstitial_Ad_Service =
                            Interstitial_Ad_Service.getInstance()!!
                        // Whether and when Ios_Main_Activity actually starts is decided inside
                        // first_open_activity, not here.
                        instance.first_open_activity(
                            this@Ios_Start_Activity,
                            Intent(this@Ios_Start_Activity, Ios_Main_Activity::class.java)
                        )
                    } else {
                        // The dialog is cancelable, so back or an outside tap closes it without
                        // retrying.
                        val dialog: Dialog = Dialog(this, R.style.DialogTheme)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setCancelable(true)
                        dialog.setContentView(R.layout.dialog_offline)

                        val cv_try_again: View = dialog.findViewById<View>(R.id.cv_try_again)
                        // The dialog is dismissed before Restart finishes this activity, so its
                        // window is not left attached.
                        cv_try_again.setOnClickListener { dialog.dismiss(); Restart() }

                        dialog.show()
                    }
                }
            }
        }
        txt_privacy.setOnClickListener {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse(ADS_ID.privacy_policy))
            startActivity(intent)
        }
    }

    /**
     * The three containers must exist in activity_ios_start. Otherwise findViewById returns null
     * and the non-null declarations throw.
     */
    fun showNative() {
        val mNativeAd_Service: Native_Ad_Service = Native_Ad_Service.getInstance()!!
        val google_native_lay1: FrameLayout = findViewById<FrameLayout>(R.id.google_native_lay1)
        val native_ad_container: NativeAdLayout = findViewById<NativeAdLayout>(R.id.native_ad_container)
        val shimmerLayout: ShimmerFrameLayout = findViewById<ShimmerFrameLayout>(R.id.shimmer)
        mNativeAd_Service.show_first_activity_native_ad_view(
            this,
            google_native_lay1,
            native_ad_container,
            shimmerLayout
        )
    }

    public override fun onStart() {
        super.onStart()
    }

    /**
     * A true state sets the UiModeManager of the given context to MODE_NIGHT_YES, and false sets
     * it to MODE_NIGHT_NO.
     */
    fun setNightMode(target: Context, state: Boolean) {
        val uiModeManager = target.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (state) {
            // Switch to dark mode
            uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES)
        } else {
            // Switch to light mode
            uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO)
        }
    }

    /**
     * super is never called, so back alone never closes this screen. Leaving goes through the exit
     * dialog.
     */
    override fun onBackPressed() {
        Ratus()
    }


    fun Ratus() {
        val dialog: Dialog =
            Dialog(this, com.karumi.dexter.R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background lets the shape drawn by dialog_exit show instead of
        // the theme's default panel.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_exit)
        val txt_cancel: TextView = dialog.findViewById<TextView>(R.id.txt_cancel)
        val txt_exit: TextView = dialog.findViewById<TextView>(R.id.txt_exit)
        // Cancel only closes the dialog and leaves the activity running.
        txt_cancel.setOnClickListener { dialog.cancel() }
        txt_exit.setOnClickListener {
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity.
            finishAffinity()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The activity relaunches with the same intent that started it and then finishes the current
     * instance, so onCreate runs again. That repeats the ad initialization and the
     * connectivity-dependent setup.
     */
    fun Restart() {
        val intent: Intent = getIntent()
        startActivity(intent)
        finish()
    }
}
