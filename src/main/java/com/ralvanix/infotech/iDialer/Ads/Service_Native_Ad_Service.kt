/*
 * Preloads and shows one native ad at a time from either AdMob or Facebook Audience Network,
 * cycling through three ad-unit slots per network whose ids are read from Ios_Call_Service. Loaded
 * ads wait in the companion fields load_nativeAd and fb_native, which the show methods read, so
 * native_pre_load has to run before show_native_ad_view or the show call finds nothing and falls
 * back. Showing uses three views from the caller: a FrameLayout for AdMob, a NativeAdLayout for
 * Facebook and a shimmer placeholder that is hidden once an ad appears. When the chosen network
 * has no ad, the other network is tried; if it has one, it is shown and the missing network is
 * preloaded.
 */
package com.ralvanix.infotech.iDialer.Ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.services.Ios_Call_Service
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Used as a lazy singleton through the companion's instance; the slot counters live in the
 * companion, but the primary/retry flag belongs to each instance.
 */
class Service_Native_Ad_Service {
    /**
     * True means the next AdMob request uses the current slot's primary id. False means the
     * primary id was just requested, so a failure retries with that slot's "re" id.
     */
    var servicefb_native_show_ads = true
    private var admob_native_id: String? = null
    private var fb_native_id: String? = null
    private var isshow = true
    /**
     * Moves the AdMob slot 0 to 1 to 2 and back to 0; the counter is only ever set here or to its
     * initial 0, so it stays in that range.
     */
    fun admob_native_fail_id_repeat() {
        when (admob_native_id_rotation) {
            0 -> admob_native_id_rotation = 1
            1 -> admob_native_id_rotation = 2
            2 -> admob_native_id_rotation = 0
        }
    }

    /**
     * Each slot gets two tries. Example: slot 0 with the flag true picks service_ad_native and
     * sets the flag false; the next call picks service_re_ad_native, sets the flag true and moves
     * to slot 1.
     */
    fun admob_native_get_id() {
        when (admob_native_id_rotation) {
            0 -> {
                if (servicefb_native_show_ads) {
                    admob_native_id = Ios_Call_Service.service_ad_native
                    servicefb_native_show_ads = false
                } else {
                    admob_native_id = Ios_Call_Service.service_re_ad_native
                    servicefb_native_show_ads = true
                    admob_native_fail_id_repeat()
                }
            }

            1 -> {
                if (servicefb_native_show_ads) {
                    admob_native_id = Ios_Call_Service.service_ad_native_1
                    servicefb_native_show_ads = false
                } else {
                    admob_native_id = Ios_Call_Service.service_re_ad_native_1
                    servicefb_native_show_ads = true
                    admob_native_fail_id_repeat()
                }
            }

            2 -> {
                if (servicefb_native_show_ads) {
                    admob_native_id = Ios_Call_Service.service_ad_native_2
                    servicefb_native_show_ads = false
                } else {
                    admob_native_id = Ios_Call_Service.service_re_ad_native_2
                    servicefb_native_show_ads = true
                    admob_native_fail_id_repeat()
                }
            }
        }
    }

    /**
     * Requires a non-null context and a non-null selected id, since both are forced with !! and
     * would throw here. Video in loaded ads starts muted.
     */
    fun admob_pre_load_Native(context: Context?) {
        val videoOptions =
            VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        admob_native_get_id()
        val adLoader = AdLoader.Builder(context!!, admob_native_id!!)
            // Keep the loaded ad until it is shown
            .forNativeAd { nativeAd -> load_nativeAd = nativeAd }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    // A click starts a fresh preload through the singleton, so the clicked ad is
                    // replaced by a new one.
                    instance!!.admob_pre_load_Native(context)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // A false flag means the primary id failed, so reloading retries the same slot
                    // with its "re" id. A true flag means the "re" id also failed (and the slot
                    // has already moved on), so Facebook is tried once with afterAdmobFailed set.
                    if (!servicefb_native_show_ads) {
                        admob_pre_load_Native(context)
                    } else {
                        fb_pre_load_native_ad(context, true)
                    }
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // A successful load moves to the next slot, unless the "re" id already moved
                    // it, and resets the flag, so the next request starts with that slot's first id.
                    if (!servicefb_native_show_ads) admob_native_fail_id_repeat()
                    servicefb_native_show_ads = true
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                }
            })
            .withNativeAdOptions(adOptions)
            .build()
        val builder = AdRequest.Builder()
        // When the checker's status is 1, the request carries the AdMob "npa" extra set to "1",
        // which asks for non-personalized ads.
        if (GDPRChecker.Companion.status == 1) {
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        adLoader.loadAd(builder.build())
    }

    fun fb_after_show_admob_native_ad(
        activity: Activity, frameLayout: FrameLayout,
        fb_nativeAdLayout: NativeAdLayout, shimmerFrameLayout: ShimmerFrameLayout
    ) {
        // load_nativeAd is not cleared after showing, so the same ad can appear again until a
        // later load replaces it. If it is null, nothing changes and the shimmer stays visible.
        if (load_nativeAd != null) { //Init Layout NativeAdView
            val adView = activity.layoutInflater
                .inflate(R.layout.ad_unified, null) as NativeAdView
            Inflate_Admob_NativeAd.instance!!.Admob_Native_placement(activity, load_nativeAd!!, adView)
            frameLayout.visibility = VISIBLE
            shimmerFrameLayout.visibility = GONE
            fb_nativeAdLayout.visibility = GONE
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
            // Reached from show_fb_native when no Facebook ad was loaded, so a Facebook preload
            // starts after the AdMob ad is placed.
            fb_pre_load_native_ad(activity)
        }
    }

    /**
     * Fallback for show_admob_native_ad when no AdMob ad is loaded; it does nothing if Facebook
     * has none either.
     */
    private fun admob_after_show_fb_native(
        activity: Activity, fb_nativeAdLayout: NativeAdLayout,
        frameLayout: FrameLayout, shimmerFrameLayout: ShimmerFrameLayout
    ) {
        if (fb_native != null) {
            frameLayout.visibility = GONE
            shimmerFrameLayout.visibility = GONE
            fb_nativeAdLayout.visibility = VISIBLE
            val adView =
                LayoutInflater.from(activity).inflate(R.layout.ad_native_fb_layout, fb_nativeAdLayout, false) as RelativeLayout
            fb_nativeAdLayout.addView(adView)
            val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.fb_choices_container)
            val adOptionsView =
                AdOptionsView(activity, fb_native, fb_nativeAdLayout)
            adChoicesContainer.removeAllViews()
            // Index 0 places the AdOptionsView first in the choices container, after its old
            // children are cleared.
            adChoicesContainer.addView(adOptionsView, 0)
            val fbNativeAdLayout = Fb_Native_Ad_Layout() //Populate the Ad view with the Ad Data 
            fbNativeAdLayout.inflateAd(fb_native!!, adView)
            // AdMob was the missing network on this path, so it is preloaded after the Facebook ad
            // is shown.
            admob_pre_load_Native(activity)
        }
    }

    /**
     * afterAdmobFailed is true only when AdMob's own failure handler asked for this load.
     */
    private fun fb_pre_load_native_ad(context: Context?, afterAdmobFailed: Boolean = false) {
        fb_native_get_id()
        val adLoader = NativeAd(context, fb_native_id)
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}
            override fun onError(ad: Ad, adError: AdError) {
                // A Facebook failure hands loading back to AdMob instead of retrying Facebook, unless
                // AdMob's failure asked for this load: then both networks have failed and it ends.
                if (!afterAdmobFailed) admob_pre_load_Native(context)
            }

            override fun onAdLoaded(ad: Ad) {
                fb_native = adLoader
                // A Facebook slot moves on only after a successful load here, or when
                // show_fb_native finds no ad; there is no primary/retry pair as on AdMob.
                fb_native_fail_id_repeat()
            }

            override fun onAdClicked(ad: Ad) {
                // A click replaces the clicked ad by preloading another one.
                fb_pre_load_native_ad(context)
            }

            override fun onLoggingImpression(ad: Ad) {}
        }
        val loadAdFb = adLoader.buildLoadAdConfig()
            .withAdListener(nativeAdListener)
            .build()
        adLoader.loadAd(loadAdFb)
    }

    private fun show_fb_native(
        applicationContext: Activity, fb_nativeAdLayout: NativeAdLayout,
        frameLayout: FrameLayout, shimmerFrameLayout: ShimmerFrameLayout
    ) {
        // Unlike the fallback path, nothing is preloaded after showing here, and fb_native is
        // kept, so later calls show the same ad until a load replaces it.
        if (fb_native != null) {
            frameLayout.visibility = GONE
            shimmerFrameLayout.visibility = GONE
            fb_nativeAdLayout.visibility = VISIBLE
            val adView =
                LayoutInflater.from(applicationContext).inflate(
                    R.layout.ad_native_fb_layout,
                    fb_nativeAdLayout, false
                ) as RelativeLayout
            fb_nativeAdLayout.addView(adView)
            val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.fb_choices_container)
            val adOptionsView = AdOptionsView(
                applicationContext,
                fb_native, fb_nativeAdLayout
            )
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
            val fbNativeAdLayout = Fb_Native_Ad_Layout() //Populate the Ad view with the Ad Data 
            fbNativeAdLayout.inflateAd(fb_native!!, adView)
        } else {
            // With no Facebook ad loaded, the Facebook slot moves on and an AdMob ad is shown
            // instead if one is loaded; that path then preloads Facebook.
            fb_native_fail_id_repeat()
            fb_after_show_admob_native_ad(
                applicationContext,
                frameLayout,
                fb_nativeAdLayout,
                shimmerFrameLayout
            )
        }
    }

    fun fb_native_fail_id_repeat() {
        when (fb_native_id_rotation) {
            0 -> fb_native_id_rotation = 1
            1 -> fb_native_id_rotation = 2
            2 -> fb_native_id_rotation = 0
        }
    }

    /**
     * One id per slot; a counter outside 0..2 would leave fb_native_id unchanged.
     */
    fun fb_native_get_id() {
        when (fb_native_id_rotation) {
            0 -> fb_native_id = Ios_Call_Service.service_fb_ad_native
            1 -> fb_native_id = Ios_Call_Service.service_fb_ad_native_1
            2 -> fb_native_id = Ios_Call_Service.service_fb_ad_native_2
        }
    }

    /**
     * Without rotation, Service_fb_native_show_ads picks the single network to preload; with
     * rotation both load, since show_native_ad_view alternates between them.
     */
    fun native_pre_load(context: Context?) {
        if (!Ios_Call_Service.service_native_rotated_ad_network) {
            if (!Ios_Call_Service.Service_fb_native_show_ads) {
                admob_pre_load_Native(context)
            } else {
                fb_pre_load_native_ad(context)
            }
        } else {
            admob_pre_load_Native(context)
            fb_pre_load_native_ad(context)
        }
    }

    fun show_admob_native_ad(
        activity: Activity, frameLayout: FrameLayout,
        fb_nativeAdLayout: NativeAdLayout, shimmerFrameLayout: ShimmerFrameLayout
    ) {
        if (load_nativeAd != null) { //Init Layout NativeAdView
            val adView = activity.layoutInflater
                .inflate(R.layout.ad_unified, null) as NativeAdView
            Inflate_Admob_NativeAd.instance!!.Admob_Native_placement(activity, load_nativeAd!!, adView)
            frameLayout.visibility = VISIBLE
            shimmerFrameLayout.visibility = GONE
            fb_nativeAdLayout.visibility = GONE
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        } else {
            // No AdMob ad is loaded, so the AdMob slot moves on before falling back to a loaded
            // Facebook ad, whose path then preloads AdMob.
            admob_native_fail_id_repeat()
            admob_after_show_fb_native(activity, fb_nativeAdLayout, frameLayout, shimmerFrameLayout)
        }
    }

    /*Show native ad*/
    fun show_native_ad_view(
        activity: Activity, frameLayout: FrameLayout,
        fbNativeAdLayout: NativeAdLayout, shimmerFrameLayout: ShimmerFrameLayout
    ) {
        // With rotation on, the first-network setting flips after each call whether or not an ad
        // appeared: "G" shows AdMob and stores "F"; any other value shows Facebook and stores "G".
        // So calls alternate G, F, G.
        val serviceNativeRotatedAdNetwork = Ios_Call_Service.service_native_rotated_ad_network
        if (serviceNativeRotatedAdNetwork) {
            val serviceNativeAdFirstAdNetwork = Ios_Call_Service.service_native_ad_first_ad_network
            if (serviceNativeAdFirstAdNetwork == "G") {
                show_admob_native_ad(
                    activity,
                    frameLayout,
                    fbNativeAdLayout,
                    shimmerFrameLayout
                )
                Ios_Call_Service.service_native_ad_first_ad_network = "F"
            } else {
                show_fb_native(
                    activity,
                    fbNativeAdLayout,
                    frameLayout,
                    shimmerFrameLayout
                )
                Ios_Call_Service.service_native_ad_first_ad_network = "G"
            }
        } else {
            if (!Ios_Call_Service.Service_fb_native_show_ads) {
                show_admob_native_ad(
                    activity,
                    frameLayout,
                    fbNativeAdLayout,
                    shimmerFrameLayout
                )
            } else {
                show_fb_native(
                    activity,
                    fbNativeAdLayout,
                    frameLayout,
                    shimmerFrameLayout
                )
            }
        }
    }

    companion object {
        var mInstance: Service_Native_Ad_Service? = null
        /**
         * Creates the instance on first access and returns the same one afterwards while mInstance
         * is not replaced.
         */
        val instance: Service_Native_Ad_Service?
            get() {
                if (mInstance == null) {
                    mInstance = Service_Native_Ad_Service()
                }
                return mInstance
            }

        /**
         * The loaded ads and both slot counters are kept in the companion, so every instance reads
         * and moves the same values.
         */
        var fb_native: NativeAd? = null
        var load_nativeAd: com.google.android.gms.ads.nativead.NativeAd? = null
        private var admob_native_id_rotation = 0
        private var fb_native_id_rotation = 0
    }
}
