package com.ralvanix.infotech.iDialer.Ads

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.ralvanix.infotech.iDialer.R

/**
 * The medium native ad (ad_unified / ad_native_fb_layout) of the app's screens. It follows
 * Small_Native_Ad_Service: the same ADS_ID ids and rotation flags, its own cached ads. When no ad
 * is cached, nothing is placed and the shimmer stays.
 */
class Native_Ad_Service {

    private var admob_native_id: String? = null
    private var fb_native_id: String? = null

    fun native_pre_load(activity: Activity?) {
        if (!ADS_ID.native_rotated_ad_network) {
            if (!ADS_ID.fb_native_show_ads) {
                admob_pre_load_Native(activity)
            } else {
                fb_pre_load_native_ad(activity)
            }
        } else {
            admob_pre_load_Native(activity)
            fb_pre_load_native_ad(activity)
        }
    }

    private fun admob_pre_load_Native(activity: Activity?) {
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        admob_native_get_id()
        val adLoader = AdLoader.Builder(activity!!, admob_native_id!!)
            .forNativeAd { nativeAd -> load_nativeAd2 = nativeAd }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // A failed first id is retried once with the slot's re_ id; after that the
                    // preload passes to Facebook.
                    if (!ADS_ID.admob_Native_Repeat_Failed) {
                        admob_pre_load_Native(activity)
                    } else {
                        fb_pre_load_native_ad(activity)
                    }
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    admob_pre_load_Native(activity)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    admob_native_fail_id_repeat()
                    ADS_ID.admob_Native_Repeat_Failed = true
                }
            }).withNativeAdOptions(adOptions).build()
        val builder = AdRequest.Builder()
        if (GDPRChecker.status == 1) {
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        adLoader.loadAd(builder.build())
    }

    private fun fb_pre_load_native_ad(activity: Activity?) {
        fb_native_get_id()
        val nativeAd = NativeAd(activity, fb_native_id)
        val loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // A Facebook error passes the preload to AdMob.
                admob_pre_load_Native(activity)
            }

            override fun onAdLoaded(ad: Ad) {
                fb_native2 = nativeAd
                fb_native_fail_id_repeat()
            }

            override fun onAdClicked(ad: Ad) {
                fb_pre_load_native_ad(activity)
            }

            override fun onLoggingImpression(ad: Ad) {}

            override fun onMediaDownloaded(ad: Ad) {}
        }).build()
        nativeAd.loadAd(loadAdConfig)
    }

    /** Shown on the first screens only when start_show_native is set, or in rotated mode. */
    fun show_first_activity_native_ad_view(
        activity: Activity,
        frameLayout: FrameLayout,
        fbNativeAdLayout: NativeAdLayout,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        if (ADS_ID.native_rotated_ad_network || ADS_ID.first_activity_ad_show_native) {
            show_native_ad_view(activity, frameLayout, fbNativeAdLayout, shimmerFrameLayout)
        }
    }

    fun show_native_ad_view(
        activity: Activity,
        frameLayout: FrameLayout,
        fbNativeAdLayout: NativeAdLayout,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        val admobFirst = if (ADS_ID.native_rotated_ad_network) {
            // Rotated mode alternates the networks on each call; any value but "G" means Facebook.
            val admob = ADS_ID.native_ad_first_ad_network == "G"
            ADS_ID.native_ad_first_ad_network = if (admob) "F" else "G"
            admob
        } else {
            !ADS_ID.fb_native_show_ads
        }
        if (admobFirst) {
            show_admob_native_ad(activity, frameLayout, fbNativeAdLayout, shimmerFrameLayout, false)
        } else {
            show_fb_native(activity, frameLayout, fbNativeAdLayout, shimmerFrameLayout, false)
        }
    }

    /**
     * Places the cached AdMob ad. Without one, the AdMob slot advances and the Facebook ad is
     * tried; a fallback placement preloads the network that ran out.
     */
    private fun show_admob_native_ad(
        activity: Activity,
        frameLayout: FrameLayout,
        fbNativeAdLayout: NativeAdLayout,
        shimmerFrameLayout: ShimmerFrameLayout,
        fallback: Boolean
    ) {
        val nativeAd = load_nativeAd2
        if (nativeAd != null) {
            val adView = activity.layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
            Inflate_Admob_NativeAd.instance!!.Admob_Native_placement(activity, nativeAd, adView)
            frameLayout.visibility = View.VISIBLE
            shimmerFrameLayout.visibility = View.GONE
            fbNativeAdLayout.visibility = View.GONE
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
            if (fallback) {
                fb_pre_load_native_ad(activity)
            }
        } else if (!fallback) {
            admob_native_fail_id_repeat()
            show_fb_native(activity, frameLayout, fbNativeAdLayout, shimmerFrameLayout, true)
        }
    }

    private fun show_fb_native(
        activity: Activity,
        frameLayout: FrameLayout,
        fbNativeAdLayout: NativeAdLayout,
        shimmerFrameLayout: ShimmerFrameLayout,
        fallback: Boolean
    ) {
        val nativeAd = fb_native2
        if (nativeAd != null) {
            frameLayout.visibility = View.GONE
            shimmerFrameLayout.visibility = View.GONE
            fbNativeAdLayout.visibility = View.VISIBLE
            val adView = LayoutInflater.from(activity)
                .inflate(R.layout.ad_native_fb_layout, fbNativeAdLayout, false) as RelativeLayout
            fbNativeAdLayout.addView(adView)
            val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.fb_choices_container)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(AdOptionsView(activity, nativeAd, fbNativeAdLayout), 0)
            Fb_Native_Ad_Layout().inflateAd(nativeAd, adView)
            if (fallback) {
                admob_pre_load_Native(activity)
            }
        } else if (!fallback) {
            fb_native_fail_id_repeat()
            show_admob_native_ad(activity, frameLayout, fbNativeAdLayout, shimmerFrameLayout, true)
        }
    }

    /**
     * Each slot pairs a first id with a re_ id, as in Small_Native_Ad_Service: a true flag gives
     * the first id and clears the flag; a false flag gives the re_ id, sets it and moves on.
     */
    private fun admob_native_get_id() {
        val first = ADS_ID.admob_Native_Repeat_Failed
        admob_native_id = when (admob_native_id_rotation) {
            0 -> if (first) ADS_ID.ad_native else ADS_ID.re_ad_native
            1 -> if (first) ADS_ID.ad_native_1 else ADS_ID.re_ad_native_1
            else -> if (first) ADS_ID.ad_native_2 else ADS_ID.re_ad_native_2
        }
        ADS_ID.admob_Native_Repeat_Failed = !first
        if (!first) {
            admob_native_fail_id_repeat()
        }
    }

    private fun admob_native_fail_id_repeat() {
        admob_native_id_rotation = (admob_native_id_rotation + 1) % 3
    }

    private fun fb_native_get_id() {
        fb_native_id = when (fb_native_id_rotation) {
            0 -> ADS_ID.fb_ad_native
            1 -> ADS_ID.fb_ad_native_1
            else -> ADS_ID.fb_ad_native_2
        }
    }

    private fun fb_native_fail_id_repeat() {
        fb_native_id_rotation = (fb_native_id_rotation + 1) % 3
    }

    companion object {
        private var mInstance: Native_Ad_Service? = null
        private var admob_native_id_rotation = 0
        private var fb_native_id_rotation = 0

        @JvmStatic
        var load_nativeAd2: com.google.android.gms.ads.nativead.NativeAd? = null
        var fb_native2: NativeAd? = null

        fun getInstance(): Native_Ad_Service? {
            if (mInstance == null) {
                mInstance = Native_Ad_Service()
            }
            return mInstance
        }
    }
}
