/*
 * Loads and shows full-screen interstitial ads from AdMob and the Facebook Audience Network, and
 * decides when a screen change should come with one. Loaded ads, the current unit ids and their
 * rotation slots live in the companion object, so every instance shares them; the pending-request
 * flags and the wait dialog belong to each instance. The navigation methods read a click count
 * from shared preferences, start the target activity, call show_ad when the first-time flag or the
 * count calls for it, and then store the count plus one. Dismissing an ad normally starts the next
 * load, so an ad tends to be ready for the next show, and pre_load_interstitial starts that cycle
 * when the chosen network's slot is empty.
 */
package com.ralvanix.infotech.iDialer.Ads

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.ralvanix.infotech.iDialer.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class Interstitial_Ad_Service {

    /**
     * Copy of the stored click count, re-read from preferences at the start of each navigation
     * method and incremented before being written back.
     */
    var clickCount = 0
    /**
     * Wait dialog built by showDialog; hideDialog forces it non-null, so it must have been shown
     * first.
     */
    var dialog_ad: ProgressDialog? = null
    /**
     * True while an AdMob load started by this instance is in flight;
     * admob_interstitial_onAdDismissed skips a new AdMob-only load while it is set.
     */
    var isInterstitialRequest = false
    /**
     * Set when a Facebook load starts and cleared on a load error or a dismissal.
     */
    var isInterstitialfbRequest = false

    /**
     * Requests one AdMob interstitial for the unit id picked by admob_interstitial_get_id and
     * stores it in the shared mInterstitialAdMob once loaded. Both activity and the picked id are
     * forced non-null at the load call, so a null activity throws there.
     */
    fun Load_Admob_Interstitial(activity: Activity?) {
        isInterstitialRequest = true
        val adRequestBuilder = AdRequest.Builder()
        // Consent status is read again on every load, so a change applies to the next request.
        val privacyStatus = GDPRChecker.status
        // Request non-personalized ads when the consent status asks for it
        if (privacyStatus == 1
        ) {
            val extrasDelete = Bundle()
            extrasDelete.putString(
                "npa",
                "1"
            )
            adRequestBuilder.addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                extrasDelete
            )
        }
        // Must run before the load: it fills admob_interstitial_id and may advance the rotation
        // slot.
        admob_interstitial_get_id()
        InterstitialAd.load(activity!!, admob_interstitial_id!!, adRequestBuilder.build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAdMob = interstitialAd
                // Clearing the flag here and in onAdFailedToLoad lets
                // admob_interstitial_onAdDismissed start a new AdMob-only load later.
                isInterstitialRequest = false
                // self reaches the outer service from inside the nested callback object, where
                // this would mean the callback.
                val self = this@Interstitial_Ad_Service
                // The callback is attached only after a successful load; dismissal and a failed
                // show both run the same handler, so either one drops the ad and moves the
                // rotation on.
                interstitialAd.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                self.admob_interstitial_onAdDismissed(activity)
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                self.admob_interstitial_onAdDismissed(activity)
                            }

                            override fun onAdImpression() {
                                super.onAdImpression()
                            }
                        }
            }

            // A failed load empties the shared slot; whether it retries depends on
            // Admob_interstitial_Repeat_failed, see admob_interstitial_onAdFailedToLoad.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                mInterstitialAdMob = null
                val self = this@Interstitial_Ad_Service
                isInterstitialRequest = false
                self.admob_interstitial_onAdFailedToLoad(activity)
            }
        })
    }

    /********************************************************************************************/
    /******************************* Facebook Interstitial Ad Code ******************************/
    /********************************************************************************************/
    fun Load_Fb_interstitial_Ad(activity: Activity?) {
        // Builds and loads a Facebook interstitial for the id picked from
        // fb_interstitial_id_rotation, replacing any earlier ad in the shared mInterstitialfb.
        isInterstitialfbRequest = true
        fb_interstitial_get_id()

        // Create the interstitial unit with a placement ID.
        mInterstitialfb = com.facebook.ads.InterstitialAd(activity, fb_interstitial_id)

        // Create listeners for the Interstitial Ad
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {

            }

            override fun onInterstitialDismissed(ad: Ad) {
                fb_onInterstitialDismissed(activity)
            }

            // On a load error the Facebook slot moves to its next id for the following attempt,
            // and an AdMob load is started as the fallback.
            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
                isInterstitialfbRequest = false
                fb_interstitial_id_repeat()
                if (ADS_ID.interstitial_rotated_ad_network) {
                    Load_Admob_Interstitial(activity)
                } else if (!ADS_ID.fb_interstitial_show_ads) {
                    Load_Admob_Interstitial(activity)
                } else {
                    Load_Admob_Interstitial(activity)
                }
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
                isInterstitialfbRequest = true
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }

        // The load runs asynchronously; its outcome arrives through the listener built above.
        mInterstitialfb!!.loadAd(
            mInterstitialfb!!.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build()
        )
    }

    /**
     * After a Facebook ad closes, the next Facebook id is selected and a replacement loads: AdMob
     * when networks rotate, because show_ad has just set the next network to "G", otherwise
     * Facebook again.
     */
    private fun fb_onInterstitialDismissed(activity: Activity?) {
        isInterstitialfbRequest = false
        fb_interstitial_id_repeat()
        if (ADS_ID.interstitial_rotated_ad_network) {
            Load_Admob_Interstitial(activity)
        } else {
            Load_Fb_interstitial_Ad(activity)
        }
    }

    // Cycles through the three AdMob interstitial unit ids
    fun admob_interstitial_fail_id_repeat() {
        // A value outside 0..2 is left unchanged here.
        if (admob_interstitial_id_rotation == 0) {
            admob_interstitial_id_rotation = 1
        } else if (admob_interstitial_id_rotation == 1) {
            admob_interstitial_id_rotation = 2
        } else if (admob_interstitial_id_rotation == 2) {
            admob_interstitial_id_rotation = 0
        }
    }

    /**
     * Picks the id for the current slot. With Admob_interstitial_Repeat_failed true it takes the
     * main id and clears the flag, keeping the slot; otherwise it takes the re_ id, sets the flag
     * and advances the slot. From slot 0 with the flag true, back-to-back calls give interstitial,
     * re_interstitial, interstitial_1, re_interstitial_1, interstitial_2 and so on.
     */
    fun admob_interstitial_get_id() {
        if (admob_interstitial_id_rotation == 0) {
            if (Admob_interstitial_Repeat_failed) {
                admob_interstitial_id = ADS_ID.interstitial
                Admob_interstitial_Repeat_failed = false
            } else {
                admob_interstitial_id = ADS_ID.re_interstitial
                Admob_interstitial_Repeat_failed = true
                admob_interstitial_fail_id_repeat()
            }
        } else if (admob_interstitial_id_rotation == 1) {
            if (Admob_interstitial_Repeat_failed) {
                admob_interstitial_id = ADS_ID.interstitial_1
                Admob_interstitial_Repeat_failed = false
            } else {
                admob_interstitial_id = ADS_ID.re_interstitial_1
                Admob_interstitial_Repeat_failed = true
                admob_interstitial_fail_id_repeat()
            }
        } else if (admob_interstitial_id_rotation == 2) {
            if (Admob_interstitial_Repeat_failed) {
                admob_interstitial_id = ADS_ID.interstitial_2
                Admob_interstitial_Repeat_failed = false
            } else {
                admob_interstitial_id = ADS_ID.re_interstitial_2
                Admob_interstitial_Repeat_failed = true
                admob_interstitial_fail_id_repeat()
            }
        }
    }

    /**
     * Drops the shown ad and moves to the next AdMob slot, unless its re_ id already moved it,
     * before loading the replacement. Setting the flag makes the next load start from a main id
     * rather than a re_ id. In the AdMob-only case a load starts only when none is already pending.
     */
    fun admob_interstitial_onAdDismissed(activity: Activity?) {
        mInterstitialAdMob = null
        // Example: an ad from slot 0's main id leaves the flag false, so the slot becomes 1 and
        // the next load asks for interstitial_1; an ad from re_interstitial already moved the slot
        // to 1, so it stays.
        if (!Admob_interstitial_Repeat_failed) admob_interstitial_fail_id_repeat()
        Admob_interstitial_Repeat_failed = true
        // The replacement network follows the show_ad modes: rotation or Facebook mode loads
        // Facebook next, and AdMob-only mode loads AdMob.
        if (ADS_ID.interstitial_rotated_ad_network) {
            Load_Fb_interstitial_Ad(activity)
        } else if (!ADS_ID.fb_interstitial_show_ads) {
            if (!isInterstitialRequest) {
                Load_Admob_Interstitial(activity)
            }
        } else {
            Load_Fb_interstitial_Ad(activity)
        }
    }

    /**
     * Retries only after a main id failed, meaning the flag is false. That retry uses the slot's
     * re_ id and sets the flag, so a second failure ends the chain until something else starts a
     * load.
     */
    fun admob_interstitial_onAdFailedToLoad(activity: Activity?) {
        if (!Admob_interstitial_Repeat_failed) {
            Load_Admob_Interstitial(activity)
        }
    }

    /**
     * Maps fb_interstitial_id_rotation 0, 1 and 2 to the three Facebook ids; the value stays in
     * that range because fb_interstitial_id_repeat resets anything else to 0.
     */
    fun fb_interstitial_get_id() {
        if (fb_interstitial_id_rotation == 0) {
            fb_interstitial_id = ADS_ID.fb_interstitial
        } else if (fb_interstitial_id_rotation == 1) {
            fb_interstitial_id = ADS_ID.fb_interstitial_1
        } else if (fb_interstitial_id_rotation == 2) {
            fb_interstitial_id = ADS_ID.fb_interstitial_2
        }
    }

    /**
     * Advances 0 -> 1 -> 2 -> 0, with any other value falling to 0; it runs on every Facebook
     * error and dismissal, so the next Load_Fb_interstitial_Ad uses the following id.
     */
    fun fb_interstitial_id_repeat() {
        if (fb_interstitial_id_rotation == 0) {
            fb_interstitial_id_rotation = 1
        } else if (fb_interstitial_id_rotation == 1) {
            fb_interstitial_id_rotation = 2
        } else {
            fb_interstitial_id_rotation = 0
        }
    }

    /**
     * Starts the target activity and, when the first-screen switch is on, may show an
     * interstitial: first while the first-time flag is set, then whenever the stored count is a
     * multiple of Ios_Google_ID_Show.get_Count. With a value of 3, counts 3 and 6 show an ad and 4
     * and 5 do not. A value of 0 would make the Int remainder throw ArithmeticException.
     */
    fun first_open_activity(activity: Activity, intent: Intent?) {
        clickCount = getClick(activity)
        val count = clickCount
        if (ADS_ID.first_activity_ad_show_interstitial) {
            if (ADS_ID.interstitial_first_time_show_ads) {
                if (ADS_ID.show_dialog) {
                    showDialog(activity)
                    // The first-time flag is cleared before the delay, so a second call during the
                    // wait falls through to the count check.
                    ADS_ID.interstitial_first_time_show_ads = false
                    val handler = Handler()
                    // After one second behind the dialog, the activity starts, the ad is shown
                    // over the calling activity and the dialog closes.
                    handler.postDelayed({
                        activity.startActivity(intent)
                        show_ad(activity)
                        hideDialog()
                    }, 1000)
                } else {
                    ADS_ID.interstitial_first_time_show_ads = false
                    activity.startActivity(intent)
                    show_ad(activity)
                }
            } else if (count % Ios_Google_ID_Show.get_Count(activity) == 0) {
                if (ADS_ID.show_dialog) {
                    showDialog(activity)
                    val handler = Handler()
                    handler.postDelayed({
                        activity.startActivity(intent)
                        show_ad(activity)
                        hideDialog()
                    }, 1000)
                } else {
                    activity.startActivity(intent)
                    show_ad(activity)
                }
            } else {
                activity.startActivity(intent)
            }
            // The incremented count is saved at once, before any delayed start runs, and only
            // while this screen's switch is on.
            Click(activity, ++clickCount)
        } else {
            activity.startActivity(intent)
        }
    }

    fun hideDialog() {
        // Throws if showDialog has never run, since dialog_ad is forced non-null.
        if (dialog_ad!!.isShowing) {
            dialog_ad!!.dismiss()
        }
    }

    /**
     * Same flow as first_open_activity but gated by ADS_ID.show_second_interstitial; the
     * first-time flag and the stored count are shared with the other navigation methods, so
     * whichever runs first consumes the flag.
     */
    fun open_activity(activity: Activity, intent: Intent?) {
        clickCount = getClick(activity)
        val count = clickCount
        if (ADS_ID.show_second_interstitial) {
            if (ADS_ID.interstitial_first_time_show_ads) {
                if (ADS_ID.show_dialog) {
                    showDialog(activity)
                    ADS_ID.interstitial_first_time_show_ads = false
                    val handler = Handler()
                    handler.postDelayed({
                        activity.startActivity(intent)
                        show_ad(activity)
                        hideDialog()
                    }, 1000)
                } else {
                    ADS_ID.interstitial_first_time_show_ads = false
                    activity.startActivity(intent)
                    show_ad(activity)
                }
            } else if (count % Ios_Google_ID_Show.get_Count(activity) == 0) {
                if (ADS_ID.show_dialog) {
                    showDialog(activity)
                    val handler = Handler()
                    handler.postDelayed({
                        activity.startActivity(intent)
                        show_ad(activity)
                        hideDialog()
                    }, 1000)
                } else {
                    activity.startActivity(intent)
                    show_ad(activity)
                }
            } else {
                activity.startActivity(intent)
            }
            Click(activity, ++clickCount)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Variant of first_open_activity that passes requestCode to startActivityForResult on every
     * path and uses the same first_activity_ad_show_interstitial switch.
     */
    fun open_activityy(activity: Activity, intent: Intent?, requestCode: Int) {
        clickCount = getClick(activity)
        if (ADS_ID.first_activity_ad_show_interstitial) {
            if (ADS_ID.interstitial_first_time_show_ads) {
                if (ADS_ID.show_dialog) {
                    showDialog(activity)
                    ADS_ID.interstitial_first_time_show_ads = false
                    val handler = Handler()
                    handler.postDelayed({
                        activity.startActivityForResult(intent, requestCode)
                        show_ad(activity)
                        hideDialog()
                    }, 1000)
                } else {
                    ADS_ID.interstitial_first_time_show_ads = false
                    activity.startActivityForResult(intent, requestCode)
                    show_ad(activity)
                }
            } else if (clickCount % Ios_Google_ID_Show.get_Count(activity) == 0) {
                if (ADS_ID.show_dialog) {
                    showDialog(activity)
                    val handler = Handler()
                    handler.postDelayed({
                        activity.startActivityForResult(intent, requestCode)
                        show_ad(activity)
                        hideDialog()
                    }, 1000)
                } else {
                    activity.startActivityForResult(intent, requestCode)
                    show_ad(activity)
                }
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
            Click(activity, ++clickCount)
        } else {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Loads only when the network that show_ad would use next has an empty shared slot: the
     * rotation's current first network, or else AdMob or Facebook by fb_interstitial_show_ads.
     * AdMob loads go through the getInstance singleton, so that object's isInterstitialRequest is
     * set, while Facebook loads run on this instance.
     */
    fun pre_load_interstitial(activity: Activity) {
        if (ADS_ID.interstitial_rotated_ad_network) {
            if (ADS_ID.interstitial_ad_first_ad_network == "G") {
                if (mInterstitialAdMob == null) {
                    getInstance()!!.Load_Admob_Interstitial(activity)
                }
            } else {
                if (mInterstitialfb == null) {
                    Load_Fb_interstitial_Ad(activity)
                }
            }
        } else if (!ADS_ID.fb_interstitial_show_ads) {
            if (mInterstitialAdMob == null) {
                getInstance()!!.Load_Admob_Interstitial(activity)
            }
        } else {
            if (mInterstitialfb == null) {
                Load_Fb_interstitial_Ad(activity)
            }
        }
    }

    fun showDialog(activity: Activity) {
        // Each call builds a new dialog that cannot be cancelled and replaces the reference, so
        // hideDialog reaches only the latest one.
        dialog_ad = ProgressDialog(activity, R.style.MyDialog)
        dialog_ad!!.setCancelable(false)
        dialog_ad!!.setCanceledOnTouchOutside(false)
        dialog_ad!!.setTitle(activity.getString(R.string.please_wait))
        dialog_ad!!.setMessage(activity.getString(R.string.load_ad))
        dialog_ad!!.show()
    }

    private fun show_ad(activity: Activity?) {
        // In rotation mode the first-network value flips on every show, whether or not that
        // network has an ad ready: "G" shows AdMob and becomes "F", and any other value shows
        // Facebook and becomes "G".
        if (ADS_ID.interstitial_rotated_ad_network) {
            if (ADS_ID.interstitial_ad_first_ad_network == "G") {
                ADS_ID.interstitial_ad_first_ad_network = "F"
                showInterstitial(activity)
            } else {
                ADS_ID.interstitial_ad_first_ad_network = "G"
                show_fb_interstitial(activity)
            }
        } else if (!ADS_ID.fb_interstitial_show_ads) {
            showInterstitial(activity)
        } else {
            show_fb_interstitial(activity)
        }
    }

    fun showInterstitial(activity: Activity?) {
        // Does nothing when no AdMob ad is loaded; the ad stays in the slot until its dismiss or
        // show-failure callback clears it.
        if (mInterstitialAdMob != null) {
            mInterstitialAdMob!!.show(activity!!)
        }
    }
    private fun show_fb_interstitial(activity: Activity?) {
        // Falls back to AdMob when the Facebook ad is missing or not yet loaded; comparing the ?.
        // result with true treats a null ad as not loaded.
        if (mInterstitialfb?.isAdLoaded != true) {
            showInterstitial(activity)
        } else if (mInterstitialfb != null) {
            mInterstitialfb!!.show()
        } else {
            showInterstitial(activity)
        }
    }

    /**
     * Same flow as first_open_activity, gated by ADS_ID.show_third_interstitial.
     */
    fun third_activity(activity: Activity, intent: Intent?) {
        clickCount = getClick(activity)
        val count = clickCount
        if (ADS_ID.show_third_interstitial) {
            if (ADS_ID.interstitial_first_time_show_ads) {
                if (ADS_ID.show_dialog) {
                    showDialog(activity)
                    ADS_ID.interstitial_first_time_show_ads = false
                    val handler = Handler()
                    handler.postDelayed({
                        activity.startActivity(intent)
                        show_ad(activity)
                        hideDialog()
                    }, 1000)
                } else {
                    ADS_ID.interstitial_first_time_show_ads = false
                    activity.startActivity(intent)
                    show_ad(activity)
                }
            } else if (count % Ios_Google_ID_Show.get_Count(activity) == 0) {
                if (ADS_ID.show_dialog) {
                    showDialog(activity)
                    val handler = Handler()
                    handler.postDelayed({
                        activity.startActivity(intent)
                        show_ad(activity)
                        hideDialog()
                    }, 1000)
                } else {
                    activity.startActivity(intent)
                    show_ad(activity)
                }
            } else {
                activity.startActivity(intent)
            }
            Click(activity, ++clickCount)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * State here is shared by every instance, so an ad loaded through one instance can be shown by
     * another.
     */
    companion object {
        /**
         * Created on first use by getInstance.
         */
        var mInstance: Interstitial_Ad_Service? = null

        /********************************************************************************************/
        /********************************* Admob Interstitial Ad Code *******************************/
        /********************************************************************************************/
        var mInterstitialAdMob: InterstitialAd? = null
        /**
         * Starts true so the very first load uses slot 0's main id rather than its re_ id.
         */
        var Admob_interstitial_Repeat_failed = true

        /********************************************************************************************/
        /****************************** Facebook Interstitial Ad Code *******************************/
        /********************************************************************************************/
        private var mInterstitialfb: com.facebook.ads.InterstitialAd? = null
        private var fb_interstitial_id: String? = null
        private var fb_interstitial_id_rotation = 0

        /********************************************************************************************/
        /********************************* Common Interstitial Ad Code ******************************/
        /********************************************************************************************/
        private var admob_interstitial_id: String? = null
        private var admob_interstitial_id_rotation = 0

        /**
         * Serves as both the preferences file name and the key of the stored count.
         */
        private const val Count_No = "click"

        /**
         * Overwrites the stored count with imsg; apply updates the in-memory preferences at once
         * and writes to disk in the background, so getClick sees the new value right away.
         */
        fun Click(context: Activity, imsg: Int) {
            val mprefs = context.getSharedPreferences(Count_No, Context.MODE_PRIVATE)
            val mselection = mprefs.edit()
            val lastIndex = imsg

            mselection.putInt(Count_No, lastIndex)
            mselection.apply()
        }

        /**
         * Returns ADS_ID.Default_Count until Click has stored a value.
         */
        fun getClick(context: Context): Int {
            val mprefs = context.getSharedPreferences(Count_No, Context.MODE_PRIVATE)
            return mprefs.getInt(Count_No, ADS_ID.Default_Count)
        }

        /**
         * Creates the shared instance on the first call and returns it afterwards, so the result
         * is non-null despite the nullable type.
         */
        fun getInstance(): Interstitial_Ad_Service? {
            if (mInstance == null) {
                mInstance = Interstitial_Ad_Service()
            }
            return mInstance
        }
    }
}
