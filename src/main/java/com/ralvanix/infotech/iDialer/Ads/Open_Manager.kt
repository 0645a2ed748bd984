/*
 * Loads and shows an AdMob app-open ad, then moves the user from the current activity to the next
 * screen once the ad closes or the backup unit also fails to load. The constructor subscribes to
 * the process lifecycle, so each ON_START calls showAdIfAvailable. That method shows a cached ad
 * under four hours old, or else calls fetchAd. A newly built instance shows its first loaded ad at
 * once and hides the progress layout; later loads are only cached for the next ON_START. Loading,
 * showing and routing all use the shared activity field, which tracks the latest started or
 * resumed activity.
 */
package com.ralvanix.infotech.iDialer.Ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.ralvanix.infotech.iDialer.Activity.Ios_Call_Permission_Activity
import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity
import com.ralvanix.infotech.iDialer.Activity.Ios_Start_Activity
import com.ralvanix.infotech.iDialer.Activity.Privacy_Activity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback

import java.util.Date
import java.util.Objects

/**
 * myApplication becomes the initial activity used to load and show ads, and progressBar is the
 * layout hidden once an ad is shown or dismissed.
 */
class Open_Manager(myApplication: Activity?, progressBar: LinearLayout):
    Application.ActivityLifecycleCallbacks,
    LifecycleObserver {

    /**
     * Cached ad; non-null only between a successful load and the dismissal or failed show of that
     * ad.
     */
    private var appOpenAd: AppOpenAd? = null
    var loadCallback: AppOpenAdLoadCallback? = null

    private var activity: Activity? = null
    /**
     * While true, showAdIfAvailable does not show and falls through to fetchAd; it is set when an
     * ad appears and, after dismissal, takes the value of ADS_ID.app_open_repeat_show.
     */
    private var boolean_showAd = false
    /**
     * True only until the first ad loaded by this instance is shown, which makes that first load
     * show itself instead of waiting for an ON_START.
     */
    private var fb_adShow = false

    /**
     * Epoch milliseconds of the last successful load; the initial 0 never counts as fresh, but
     * appOpenAd is null then anyway.
     */
    private var adLoadTime: Long = 0

    var linearLayout: LinearLayout

    companion object {
        private const val LOG_TAG = "Open_Manager"
    }

    private val adRequest: AdRequest
        get() {
            val request = AdRequest.Builder().build()
            return request
        }

    /**
     * Freshness window is 3600000 * 4 = 14,400,000 ms, so an ad loaded 3 hours ago (10,800,000 ms)
     * passes while one loaded 5 hours ago does not.
     */
    private fun wasLoadTimeLessThanNHoursAgo(): Boolean {
        val dateDifference: Long = Date().time - adLoadTime
        val numMilliSecondsPerHour: Long = 3600000 * 4
        return dateDifference < numMilliSecondsPerHour
    }

    init {
        // Set here so that only the first ad this instance loads is shown straight from
        // onAdLoaded.
        fb_adShow = true
        activity = myApplication

        linearLayout = progressBar
        // A newly added observer is brought up to the process's current state, so constructing
        // while the app is in the foreground delivers ON_START at once and starts the first fetch.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(this)

    }

    fun fetchAd() {
        // Skips the request only while a fresh ad is cached; a stale cached ad is replaced by a
        // new load.
        if (isAdAvailable) {
            return
        }
        loadCallback = object : AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                this@Open_Manager.appOpenAd = ad
                adLoadTime = Date().time
                // The ad is shown before the flag is cleared, and later loads just stay cached
                // until the next ON_START.
                if (fb_adShow) {
                    showAdIfAvailable()
                    linearLayout!!.visibility = View.GONE
                    fb_adShow = false
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                    // On the first failure, this switches to the backup unit id and builds a fresh
                    // manager. That manager's immediate ON_START leads to a fetch with the new id.
                    // This instance stops observing the process lifecycle first.
                    if (ADS_ID.App_Open_id == ADS_ID.App_Open) {
                        ADS_ID.App_Open_id = ADS_ID.App_Open_1
                        ProcessLifecycleOwner.get().lifecycle.removeObserver(this@Open_Manager)
                        Open_Manager(activity, linearLayout)
                    } else {

                        // Routing runs only once per IDS_Activity_OPEN flag: it is cleared before
                        // any navigation, so a second failure does nothing. A missing "isFirstRun"
                        // key reads as true, so a fresh install goes to the privacy screen first.
                        if (ADS_ID.privacy_screen_show){
                            if (!Ios_Google_ID_Show.IDS_Activity_OPEN!!) return
                            Ios_Google_ID_Show.IDS_Activity_OPEN = false

                            if (activity!!.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isFirstRun", true)
                            ) {
                                activity!!.startActivity(Intent(activity, Privacy_Activity::class.java))
                                activity!!.finish()
                            } else {
                                if (activity!!.getSharedPreferences("call_permission", Context.MODE_PRIVATE).getBoolean("isFirstRun", true)
                                ) {
                                    activity!!.startActivity(Intent(activity, Ios_Call_Permission_Activity::class.java))
                                    activity!!.finish()
                                } else {
                                    // Order of checks: call-permission first run, then the
                                    // start-screen switch combined with get_Home_Screen, with
                                    // Ios_Main_Activity as the fallback; every branch finishes the
                                    // current activity.
                                    run {
                                        Ios_Google_ID_Show.IDS_Activity_OPEN = false
                                        if (ADS_ID.start_screen_show) {

                                            if (Ios_Google_ID_Show.get_Home_Screen(activity!!)
                                            ) {

                                                activity!!.startActivity(Intent(activity, Ios_Start_Activity::class.java))
                                                activity!!.finish()
                                            } else {
                                                activity!!.startActivity(Intent(activity, Ios_Main_Activity::class.java))
                                                activity!!.finish()
                                            }
                                        } else {
                                            activity!!.startActivity(Intent(activity, Ios_Main_Activity::class.java))
                                            activity!!.finish()
                                        }
                                    }
                                }
                            }
                        }else {
                            // Same routing as above minus the privacy step; here a cleared flag
                            // skips navigation instead of returning early.
                            if (Ios_Google_ID_Show.IDS_Activity_OPEN!!) {
                                Ios_Google_ID_Show.IDS_Activity_OPEN = false

                                if (activity!!.getSharedPreferences("call_permission", Context.MODE_PRIVATE).getBoolean("isFirstRun", true)
                                ) {
                                    activity!!.startActivity(Intent(activity, Ios_Call_Permission_Activity::class.java))
                                    activity!!.finish()
                                } else {
                                    if (ADS_ID.start_screen_show) {

                                        if (Ios_Google_ID_Show.get_Home_Screen(activity!!)
                                        ) {
                                            activity!!.startActivity(Intent(activity, Ios_Start_Activity::class.java))
                                            activity!!.finish()
                                        } else {
                                            activity!!.startActivity(Intent(activity, Ios_Main_Activity::class.java))
                                            activity!!.finish()
                                        }
                                    } else {
                                        activity!!.startActivity(Intent(activity, Ios_Main_Activity::class.java))
                                        activity!!.finish()
                                    }
                                }


                            }
                        }
                    }
            }
        }
        val request: AdRequest.Builder = AdRequest.Builder()

        // Request non-personalized ads when consent status requires it
        if (GDPRChecker.status == 1) {
            val extras = Bundle()
            extras.putString("npa", "1")
            request.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        // Uses whichever unit id ADS_ID.App_Open_id holds at call time, so after the switch above
        // the new instance requests the backup unit.
        AppOpenAd.load(
            activity!!, ADS_ID.App_Open_id!!,request.build(),AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,loadCallback!!
        )
        val adRequestt = ADS_ID
    }

    /**
     * True only when an ad is cached and its load time is inside the four-hour window.
     */
    val isAdAvailable: Boolean
        get() = appOpenAd != null && wasLoadTimeLessThanNHoursAgo()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    /**
     * Clears the reference so later loads and navigation see no activity until another one starts
     * or resumes.
     */
    override fun onActivityDestroyed(activity: Activity) {
        this.activity = null
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
        Objects.toString(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    /**
     * Keeps the field on the foreground activity so the ad and any navigation are shown from it.
     */
    override fun onActivityStarted(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    /**
     * Runs on every process-level start, including the catch-up delivery right after construction.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable()

    }

    fun showAdIfAvailable() {
        // An ad is shown only when not blocked by boolean_showAd and a fresh ad is cached;
        // otherwise a load is attempted, which itself returns early if a fresh ad already exists.
        if (!boolean_showAd && isAdAvailable) {
            val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Clearing the cached ad before fetchAd is what lets fetchAd issue a new
                    // request instead of returning early.
                    this@Open_Manager.appOpenAd = null
                    boolean_showAd = ADS_ID.app_open_repeat_show
                    linearLayout!!.visibility = View.GONE
                    fetchAd()


                    // Navigation after an ad happens only while IDS_Activity_OPEN is true, and it
                    // is cleared first so later dismissals only reload.
                    if (Ios_Google_ID_Show.IDS_Activity_OPEN!!) {
                        Ios_Google_ID_Show.IDS_Activity_OPEN = false
                        // With the privacy switch on, a first run (missing "isFirstRun" reads as
                        // true) goes to Privacy_Activity; otherwise the chain continues with the
                        // call-permission check.
                        if (ADS_ID.privacy_screen_show) {

                            if (activity!!.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isFirstRun", true)
                            ) {
                                activity!!.startActivity(Intent(activity, Privacy_Activity::class.java))
                                activity!!.finish()
                            } else {
                                if (activity!!.getSharedPreferences("call_permission", Context.MODE_PRIVATE).getBoolean("isFirstRun", true)
                                ) {
                                    activity!!.startActivity(Intent(activity, Ios_Call_Permission_Activity::class.java))
                                    activity!!.finish()
                                } else {
                                    if (ADS_ID.start_screen_show) {

                                        if (Ios_Google_ID_Show.get_Home_Screen(activity!!)
                                        ) {
                                            activity!!.startActivity(Intent(activity, Ios_Start_Activity::class.java))
                                            activity!!.finish()
                                        } else {
                                            activity!!.startActivity(Intent(activity, Ios_Main_Activity::class.java))
                                            activity!!.finish()
                                        }
                                    } else {
                                        activity!!.startActivity(Intent(activity, Ios_Main_Activity::class.java))
                                        activity!!.finish()
                                    }
                                }
                            }
                        }else {

                            // Privacy switch off: the chain starts at the call-permission
                            // first-run check, then chooses between the start and main screens.
                            if (activity!!.getSharedPreferences("call_permission", Context.MODE_PRIVATE).getBoolean("isFirstRun", true)
                            ) {
                                activity!!.startActivity(Intent(activity, Ios_Call_Permission_Activity::class.java))
                                activity!!.finish()
                            } else {
                                if (ADS_ID.start_screen_show) {

                                    if (Ios_Google_ID_Show.get_Home_Screen(activity!!)
                                    ) {
                                        activity!!.startActivity(Intent(activity, Ios_Start_Activity::class.java))
                                        activity!!.finish()
                                    } else {
                                        activity!!.startActivity(Intent(activity, Ios_Main_Activity::class.java))
                                        activity!!.finish()
                                    }
                                } else {
                                    activity!!.startActivity(Intent(activity, Ios_Main_Activity::class.java))
                                    activity!!.finish()
                                }
                            }

                        }

                    }

                }

                // Reuses the dismissal path to drop the ad, reload and route onward, then resets
                // the flag to false so a later ON_START can try to show again whatever
                // app_open_repeat_show holds.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    onAdDismissedFullScreenContent()
                    boolean_showAd = false
                }
                // Blocks another show attempt while this ad is on screen.
                override fun onAdShowedFullScreenContent() {
                    this@Open_Manager.boolean_showAd = true
                }
            }
            // The callback has to be attached before show so that dismissal and failures reach the
            // handlers above.
            appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
            appOpenAd!!.show(activity!!)
        } else {
            // Also reached while an ad is on screen or blocked by boolean_showAd; fetchAd then
            // returns at once if the cached ad is still fresh.
            fetchAd()
        }
    }
}
