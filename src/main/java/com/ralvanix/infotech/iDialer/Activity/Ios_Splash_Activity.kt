/*
 * Runs the launch screen: it starts the Google Mobile Ads and Audience Network SDKs, then either
 * fetches Firebase Remote Config when a connection exists or shows an offline dialog whose retry
 * relaunches this activity. A successful fetch lets displayWelcomeMessage fill the shared ADS_ID
 * settings, start ad preloading and post a delayed SplashActivityRunnable on splashHandler, while
 * a failed fetch goes straight to navigateToNextScreen. navigateToNextScreen picks the next
 * activity from ADS_ID flags and first-run preferences, and finishes the splash. The companion
 * functions take the activity as an argument and act on its fields and private methods.
 */
package com.ralvanix.infotech.iDialer.Activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.ralvanix.infotech.iDialer.Ads.ADS_ID
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.Ads.ConnectionUtils
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Ads.Ios_Google_ID_Show
import com.ralvanix.infotech.iDialer.Ads.Native_Ad_Service
import com.ralvanix.infotech.iDialer.Ads.Open_Manager
import com.ralvanix.infotech.iDialer.Ads.Small_Native_Ad_Service
import com.ralvanix.infotech.iDialer.SwitchingCallback
import com.ralvanix.infotech.iDialer.InitializationCompleteListener
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.ClickDispatcher2
import com.ralvanix.infotech.iDialer.SplashActivityRunnable
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class Ios_Splash_Activity : AppCompatActivity() {
    /**
     * Container for the app-open ad; createOpenManager passes it to Open_Manager with !!, so it
     * must already be set by onCreate.
     */
    var ll_ads: LinearLayout? = null
    var openManager: Open_Manager? = null
    var progress: ProgressBar? = null
    /**
     * Only assigned on the connected path of onCreate; displayWelcomeMessage dereferences it with
     * !! on every read, so it must run only after that path.
     */
    var sds_firebase_remote_conf: FirebaseRemoteConfig? = null
    /**
     * Kept so Restart can dismiss the offline dialog; stays null when the device was online at
     * creation.
     */
    private var offlineDialog: Dialog? = null
    /**
     * Handler() binds to the looper of the creating thread, so the delayed navigation runnables
     * run on the main thread.
     */
    private val splashHandler = Handler()
    override fun onBackPressed() {
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity, so back from the splash leaves the app instead of revealing an earlier screen.
        finishAffinity()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_splash)
        progress = findViewById(R.id.progess)
        ll_ads = findViewById(R.id.ll_ads)
        MobileAds.initialize(this, InitializationCompleteListener(2))
        AudienceNetworkAds.initialize(this)
        // Offline devices skip the config fetch entirely and get the retry dialog; no ADS_ID
        // values are loaded on that path.
        if (ConnectionUtils.isConnected(this)) {
            sds_firebase_remote_conf = FirebaseRemoteConfig.getInstance()
            // A minimum fetch interval of 0 seconds lets each launch fetch from the server instead
            // of reusing values cached within an interval.
            sds_firebase_remote_conf!!.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0.toLong())
                    .build()
            )
            // fetchAndActivate makes the fetched values active, so the getters in
            // displayWelcomeMessage return them rather than older values; the listener is scoped
            // to this activity, so it is dropped when the activity stops.
            sds_firebase_remote_conf!!.fetchAndActivate()
                .addOnCompleteListener(
                    this,
                    @Suppress("UNCHECKED_CAST") (SwitchingCallback(
                        14,
                        this
                    ) as com.google.android.gms.tasks.OnCompleteListener<Boolean>)
                )
        } else {
            val activity = this
            val dialog = Dialog(activity, R.style.DialogTheme)
            // The dialog is cancelable, so the user can dismiss it without retrying; the splash
            // then stays on screen with nothing scheduled.
            dialog.requestWindowFeature(1)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_offline)
            (dialog.findViewById<View>(R.id.cv_try_again) as CardView).setOnClickListener(
                ClickDispatcher2(
                    9,
                    this
                )
            )
            dialog.show()
            // Stored after show so Restart can close the same dialog instance.
            offlineDialog = dialog
            Toast.makeText(activity, "Please connect internet", Toast.LENGTH_LONG).show()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Relaunches this screen, reusing its current intent to start a fresh instance.
     */
    fun Restart() {
        val intent = intent
        // Dismissing before finish keeps the shown dialog from outliving the window of the
        // finished activity.
        offlineDialog?.dismiss()
        finish()
        startActivity(intent)
        // Runs on the finishing instance, so the spinner shows only briefly while the new one
        // starts.
        progress!!.visibility = View.VISIBLE
    }

    // Copies the remote config values into ADS_ID, preloads ads and schedules the next screen
    private fun displayWelcomeMessage() {
        ADS_ID.first_activity_ad_show_interstitial =
            sds_firebase_remote_conf!!.getBoolean("first_interstitial_show")
        ADS_ID.fb_interstitial_show_ads =
            sds_firebase_remote_conf!!.getBoolean("fb_show_interstitial")
        ADS_ID.interstitial_rotated_ad_network =
            sds_firebase_remote_conf!!.getBoolean("interstitial_rotated_ad_network")
        ADS_ID.show_dialog =
            sds_firebase_remote_conf!!.getBoolean("show_dialog")
        ADS_ID.start_screen_show =
            sds_firebase_remote_conf!!.getBoolean("start_screen_show")
        ADS_ID.privacy_screen_show =
            sds_firebase_remote_conf!!.getBoolean("privacy_screen_show")

        ADS_ID.show_second_interstitial =
            sds_firebase_remote_conf!!.getBoolean("show_second_interstitial")
        ADS_ID.show_third_interstitial =
            sds_firebase_remote_conf!!.getBoolean("show_third_interstitial")
        ADS_ID.app_open_repeat_show =
            sds_firebase_remote_conf!!.getBoolean("app_open_repeat_show")
        ADS_ID.interstitial_ad_first_ad_network =
            sds_firebase_remote_conf!!.getString("interstitial_first_choice_network")
        // getLong returns 0 for a key absent from config and defaults, and toInt keeps only the
        // low 32 bits, so a value above Int.MAX_VALUE wraps around.
        ADS_ID.Default_Count =
            sds_firebase_remote_conf!!.getLong("default_count").toInt()
        // The same count and default_count values are also written into ADS_ID a few lines apart,
        // so the two holders start from equal numbers.
        Ios_Google_ID_Show.Count(this, sds_firebase_remote_conf!!.getLong("count").toInt())
        Ios_Google_ID_Show.Default_Count(
            this,
            sds_firebase_remote_conf!!.getLong("default_count").toInt()
        )
        ADS_ID.App_Open =
            sds_firebase_remote_conf!!.getString("app_open")
        ADS_ID.App_Open_1 =
            sds_firebase_remote_conf!!.getString("app_open_1")
        ADS_ID.app_open_show_ads =
            sds_firebase_remote_conf!!.getBoolean("app_open_show_ads")
        ADS_ID.interstitial =
            sds_firebase_remote_conf!!.getString("interstitial")
        ADS_ID.interstitial_1 =
            sds_firebase_remote_conf!!.getString("interstitial1")
        ADS_ID.interstitial_2 =
            sds_firebase_remote_conf!!.getString("interstitial2")
        ADS_ID.re_interstitial =
            sds_firebase_remote_conf!!.getString("d_interstitial")
        ADS_ID.re_interstitial_1 =
            sds_firebase_remote_conf!!.getString("d_interstitial1")
        ADS_ID.re_interstitial_2 =
            sds_firebase_remote_conf!!.getString("d_interstitial2")
        ADS_ID.fb_interstitial =
            sds_firebase_remote_conf!!.getString("fb_interstitial")
        ADS_ID.fb_interstitial_1 =
            sds_firebase_remote_conf!!.getString("fb_interstitial2")
        ADS_ID.fb_interstitial_2 =
            sds_firebase_remote_conf!!.getString("fb_interstitial3")
        ADS_ID.count =
            sds_firebase_remote_conf!!.getLong("count").toInt()
        ADS_ID.native_rotated_ad_network =
            sds_firebase_remote_conf!!.getBoolean("native_rotated_ad_network")
        ADS_ID.first_activity_ad_show_native =
            sds_firebase_remote_conf!!.getBoolean("start_show_native")
        ADS_ID.native_ad_first_ad_network =
            sds_firebase_remote_conf!!.getString("native_ad_first_choice_network")
        ADS_ID.fb_native_show_ads =
            sds_firebase_remote_conf!!.getBoolean("fb_show_native")
        ADS_ID.ad_native =
            sds_firebase_remote_conf!!.getString("native")
        ADS_ID.ad_native_1 =
            sds_firebase_remote_conf!!.getString("native1")
        ADS_ID.ad_native_2 =
            sds_firebase_remote_conf!!.getString("native2")
        ADS_ID.re_ad_native =
            sds_firebase_remote_conf!!.getString("d_native")
        ADS_ID.re_ad_native_1 =
            sds_firebase_remote_conf!!.getString("d_native1")
        ADS_ID.re_ad_native_2 =
            sds_firebase_remote_conf!!.getString("d_native2")
        ADS_ID.fb_ad_native =
            sds_firebase_remote_conf!!.getString("fb_native")
        ADS_ID.fb_ad_native_1 =
            sds_firebase_remote_conf!!.getString("fb_native1")
        ADS_ID.fb_ad_native_2 =
            sds_firebase_remote_conf!!.getString("fb_native2")
        ADS_ID.banner_rotated_ad_network =
            sds_firebase_remote_conf!!.getBoolean("banner_rotated_ad_network")
        ADS_ID.first_activity_ad_show_banner =
            sds_firebase_remote_conf!!.getBoolean("start_show_banner")
        ADS_ID.banner_ad_first_ad_network =
            sds_firebase_remote_conf!!.getString("banner_ad_first_choice_network")
        ADS_ID.fb_banner_show_ads =
            sds_firebase_remote_conf!!.getBoolean("fb_show_banner")
        ADS_ID.ad_banner =
            sds_firebase_remote_conf!!.getString("banner")
        ADS_ID.ad_banner_1 =
            sds_firebase_remote_conf!!.getString("banner1")
        ADS_ID.ad_banner_2 =
            sds_firebase_remote_conf!!.getString("banner2")
        ADS_ID.re_ad_banner =
            sds_firebase_remote_conf!!.getString("d_banner")
        ADS_ID.re_ad_banner_1 =
            sds_firebase_remote_conf!!.getString("d_banner1")
        ADS_ID.re_ad_banner_2 =
            sds_firebase_remote_conf!!.getString("d_banner2")
        ADS_ID.fb_ad_banner =
            sds_firebase_remote_conf!!.getString("fb_banner")
        ADS_ID.fb_ad_banner_1 =
            sds_firebase_remote_conf!!.getString("fb_banner1")
        ADS_ID.fb_ad_banner_2 =
            sds_firebase_remote_conf!!.getString("fb_banner2")
        ADS_ID.privacy_policy =
            sds_firebase_remote_conf!!.getString("privacy_policy")
        ADS_ID.BASE_URL =
            sds_firebase_remote_conf!!.getString("BASE_URL")

        // The ad services are called only after every ADS_ID field above is filled; moving these
        // calls earlier would run them while those fields still hold their previous values.
        Native_Ad_Service.getInstance()!!.native_pre_load(this)
        Banner_Ad_Service.instance!!.banner_preload_ads(this)
        Interstitial_Ad_Service.getInstance()!!.pre_load_interstitial(this)
        Small_Native_Ad_Service.getInstance()!!.native_pre_load(this)
        Ios_Google_ID_Show.IDS_Activity_OPEN = true

        // App_Open_id is copied from App_Open after that field is set from config.
        ADS_ID.App_Open_id =
            ADS_ID.App_Open
        // Example: app_open_show_ads true posts SplashActivityRunnable(this, 0) after 2000 ms;
        // false posts SplashActivityRunnable(this, 1) after 4000 ms.
        if (ADS_ID.app_open_show_ads) {
            splashHandler.postDelayed(
                SplashActivityRunnable(this, 0),
                2000
            )
        } else {
            splashHandler.postDelayed(
                SplashActivityRunnable(
                    this,
                    1
                ), 4000
            )
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message on splashHandler, so a delayed
        // SplashActivityRunnable cannot start a screen after this activity is destroyed.
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun network(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, so this returns false both
        // then and when a network exists but is not connected.
        return info != null && info.isConnected
    }

    companion object {
        fun onAdsInitialized(status: InitializationStatus?) {}
        /**
         * Throws on the !! if ll_ads is still null, which happens when this is called before
         * onCreate sets the view.
         */
        fun createOpenManager(splashActivity: Ios_Splash_Activity) {
            splashActivity.openManager = Open_Manager(splashActivity, splashActivity.ll_ads!!)
        }

        /**
         * Every branch starts exactly one activity and then finishes the splash, so back from the
         * next screen does not return here.
         */
        fun navigateToNextScreen(splashActivity: Ios_Splash_Activity) {
            if (ADS_ID.privacy_screen_show) {
                // isFirstRun defaults to true, so on a fresh install with privacy_screen_show true
                // the privacy screen opens first, before the permission check.
                if (splashActivity.getSharedPreferences("PREFERENCE", 0)
                        .getBoolean("isFirstRun", true)
                ) {
                    splashActivity.startActivity(
                        Intent(
                            splashActivity,
                            Privacy_Activity::class.java
                        )
                    )
                    splashActivity.finish()
                } else if (splashActivity.getSharedPreferences("call_permission", 0)
                        .getBoolean("isFirstRun", true)
                ) {
                    splashActivity.startActivity(
                        Intent(
                            splashActivity,
                            Ios_Call_Permission_Activity::class.java
                        )
                    )
                    splashActivity.finish()
                } else if (ADS_ID.start_screen_show) {
                    if (Ios_Google_ID_Show.get_Home_Screen(splashActivity)) {
                        splashActivity.startActivity(
                            Intent(
                                splashActivity,
                                Ios_Start_Activity::class.java
                            )
                        )
                        splashActivity.finish()
                    } else {
                        splashActivity.startActivity(
                            Intent(
                                splashActivity,
                                Ios_Main_Activity::class.java
                            )
                        )
                        splashActivity.finish()
                    }
                } else {
                    splashActivity.startActivity(
                        Intent(
                            splashActivity,
                            Ios_Main_Activity::class.java
                        )
                    )
                    splashActivity.finish()
                }
            } else {
                if (splashActivity.getSharedPreferences("call_permission", 0)
                        .getBoolean("isFirstRun", true)
                ) {
                    splashActivity.startActivity(
                        Intent(
                            splashActivity,
                            Ios_Call_Permission_Activity::class.java
                        )
                    )
                    splashActivity.finish()

                } else {
                    // Same start-screen choice as the privacy branch: start_screen_show true and
                    // get_Home_Screen true open Ios_Start_Activity, any other combination opens
                    // Ios_Main_Activity.
                    if (ADS_ID.start_screen_show) {
                        if (Ios_Google_ID_Show.get_Home_Screen(splashActivity)) {
                            splashActivity.startActivity(
                                Intent(
                                    splashActivity,
                                    Ios_Start_Activity::class.java
                                )
                            )
                            splashActivity.finish()
                        } else {
                            splashActivity.startActivity(
                                Intent(
                                    splashActivity,
                                    Ios_Main_Activity::class.java
                                )
                            )
                            splashActivity.finish()
                        }
                    } else {
                        splashActivity.startActivity(
                            Intent(
                                splashActivity,
                                Ios_Main_Activity::class.java
                            )
                        )
                        splashActivity.finish()
                    }
                }
            }
        }

        /**
         * After a failure, navigateToNextScreen still reads privacy_screen_show and
         * start_screen_show, so it sees whatever ADS_ID held before this launch.
         */
        fun onRemoteConfigFetched(
            splashActivity: Ios_Splash_Activity,
            task: Task<*>
        ) {
            // On failure a toast is shown. No ADS_ID values are set and the next screen opens
            // at once.
            if (task.isSuccessful) {
                splashActivity.displayWelcomeMessage()
            } else {
                Toast.makeText(splashActivity, "Fetch failed", Toast.LENGTH_SHORT).show()
                navigateToNextScreen(splashActivity)
            }
        }

        /**
         * The clicked view is ignored; any retry click relaunches the activity and with it the
         * connectivity check in onCreate.
         */
        fun onRetryClicked(
            splashActivity: Ios_Splash_Activity,
            view: View?
        ) {
            splashActivity.Restart()

        }
    }


}
