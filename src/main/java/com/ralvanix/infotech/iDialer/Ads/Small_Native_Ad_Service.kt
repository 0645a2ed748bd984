/*
 * Preloads small native ads from AdMob and Facebook Audience Network into shared companion fields,
 * then inflates whichever one is ready into the caller's containers and hides the shimmer
 * placeholder. Each preload takes an ad unit id from one of three rotation slots per network.
 * AdMob tries a slot's first id, then its re_ id, then hands off to Facebook, while a Facebook
 * error hands off to AdMob. Showing follows ADS_ID flags: either one fixed network, or alternation
 * through native_ad_first_ad_network in rotated mode. native_pre_load has to run before a show, so
 * that the fields hold ads. When the chosen network has nothing loaded, its slot advances, the
 * other network's ad is shown, and the empty side is preloaded again.
 */
package com.ralvanix.infotech.iDialer.Ads

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.ralvanix.infotech.iDialer.R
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

open class Small_Native_Ad_Service {

    /**
     * Ad unit id chosen by admob_native_get_id for the next AdMob request; AdLoader.Builder is
     * given it with !!, so it must be non-null by then.
     */
    var admob_native_id: String? = null
    /**
     * Set only by fb_native_get_id from fb_native_id_rotation; it keeps its old value if the
     * rotation is outside 0 to 2.
     */
    private var fb_native_id: String? = null

    var isshow = true
    /**
     * Both layouts are open so a subclass can swap in its own views; the root of admob_layout must
     * be a NativeAdView and that of fb_layout a RelativeLayout, or the casts in the show methods
     * throw.
     */
    open val admob_layout = R.layout.ad_small_unified
    open val fb_layout = R.layout.ad_small_native_fb_layout

    /**
     * Loads one Facebook native ad for the current slot. afterAdmobFailed is true only when
     * AdMob's second failure calls in, which keeps a Facebook error from starting AdMob again.
     */
    fun fb_pre_load_native_ad(b: Activity?, afterAdmobFailed: Boolean = false) {
        // The id has to be picked first, because the NativeAd is built with fb_native_id.
        fb_native_get_id(); val c = NativeAd(b, fb_native_id)

        val loadAdConfig = c.buildLoadAdConfig().withAdListener(object : NativeAdListener {

            override fun onError(ad: Ad, adError: AdError) {
                // A Facebook error passes the preload to AdMob, unless AdMob's failure asked for this
                // one: then both networks have failed and the preload ends. The Facebook slot is
                // left where it was.
                if (!afterAdmobFailed) admob_pre_load_Native(b)

            }

            override fun onAdLoaded(ad: Ad) {
                // The loaded ad replaces any earlier one in the shared field, and the slot moves
                // on, so the next Facebook preload uses the next id, e.g. slot 0 with
                // fb_ad_native, then slot 1 with fb_ad_native_1.
                fb_native = c ; fb_native_fail_id_repeat()
            }

            override fun onAdClicked(ad: Ad) {
                // A click starts a fresh Facebook preload with the default false flag, so a
                // failure there may still fall back to AdMob.
                fb_pre_load_native_ad(b)

            }

            override fun onLoggingImpression(ad: Ad) {

            }

            override fun onMediaDownloaded(ad: Ad) {
            }
        }).build()

        c.loadAd(loadAdConfig)
    }

    /**
     * Requests one AdMob native ad with video starting muted; the forNativeAd callback stores the
     * result in the shared load_nativeAd. A null activity or id throws at the !! before any
     * request is made.
     */
    fun admob_pre_load_Native(activity: Activity?) {
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        // Picking the id can also flip ADS_ID.admob_Native_Repeat_Failed and advance the slot, as
        // admob_native_get_id shows.
        admob_native_get_id() ; val bulider =
            AdLoader.Builder(activity!!, admob_native_id!!).forNativeAd { nativeAd ->
                load_nativeAd = nativeAd
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // A false flag means the slot's first id just failed, so the retry picks that
                    // slot's re_ id. A true flag means the re_ id failed too, so Facebook gets one
                    // try. Example: at slot 1, ad_native fails, then re_ad_native fails with the
                    // slot already at 2, then Facebook loads.
                    if (!ADS_ID.admob_Native_Repeat_Failed) {
                        admob_pre_load_Native(activity)
                    } else {
                        fb_pre_load_native_ad(activity, true)
                    }
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // Preloads through the shared instance rather than this one, so a fresh ad is
                    // waiting after a click.
                    Small_Native_Ad_Service.getInstance()!!.admob_pre_load_Native(activity)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    // reload a fresh ad ten seconds after this one was shown
                    Handler().postDelayed({
                        admob_pre_load_Native(
                            activity
                        )
                    }, 1000 * 10)

                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // A re_ id already advanced the slot when it was picked, so only a first id
                    // advances here. Setting the flag makes the next load ask for the first id of
                    // the next slot, not a re_ id.
                    if (!ADS_ID.admob_Native_Repeat_Failed) admob_native_fail_id_repeat()
                    ADS_ID.admob_Native_Repeat_Failed = true
                }
            }).withNativeAdOptions(adOptions).build()
        val builder = AdRequest.Builder()
        // A status of 1 adds the npa extra, which asks AdMob for non-personalized ads.
        if (GDPRChecker.status == 1) {
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        bulider.loadAd(builder.build())
    }






    fun fb_after_show_admob_native_ad(
        activity: Activity,
        frameLayout: FrameLayout,
        fb_nativeAdLayout: NativeAdLayout,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        if (load_nativeAd != null) {
            val adView =
                activity.layoutInflater
                    .inflate(
                        admob_layout,
                        null
                    ) as NativeAdView
            Small_Inflate_Admob_NativeAd.getInstance()!!.Admob_Native_placement(activity, load_nativeAd!!, adView)
            frameLayout.visibility = View.VISIBLE
            shimmerFrameLayout.visibility = View.GONE
            fb_nativeAdLayout.visibility = View.GONE
            // Clearing first keeps a single ad view in the container across repeated shows.
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
            fb_pre_load_native_ad(activity)
        }
    }

    /**
     * Shows the stored Facebook ad when AdMob had none, then preloads AdMob. It uses
     * ad_native_fb_layout and Fb_Native_Ad_Layout, not the small pair used by show_fb_native, and
     * does nothing if no Facebook ad is stored.
     */
    private fun admob_after_show_fb_native(
        activity: Activity,
        fb_nativeAdLayout: NativeAdLayout,
        admobNativeAdLayout: FrameLayout,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        if (fb_native != null) {
            admobNativeAdLayout.visibility = View.GONE
            shimmerFrameLayout.visibility = View.GONE
            fb_nativeAdLayout.visibility = View.VISIBLE
            val adView = LayoutInflater.from(activity).inflate(
                R.layout.ad_native_fb_layout,
                fb_nativeAdLayout,
                false
            ) as RelativeLayout
            fb_nativeAdLayout.addView(adView)
            val adChoicesContainer =
                adView.findViewById<LinearLayout>(R.id.fb_choices_container)
            // The AdOptionsView is built for the stored ad and placed first in the choices
            // container, after any old one is removed.
            val adOptionsView =
                AdOptionsView(activity, fb_native, fb_nativeAdLayout)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
            Fb_Native_Ad_Layout().inflateAd(
                fb_native!!, adView
            )
            admob_pre_load_Native(activity)
        }
    }

    /**
     * Shows the stored AdMob ad if there is one. Nothing here clears load_nativeAd, so the same ad
     * can be shown again until a reload replaces it.
     */
    fun show_admob_native_ad(
        activity: Activity,
        frameLayout: FrameLayout,
        fb_nativeAdLayout: NativeAdLayout,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        if (load_nativeAd != null) {
            val adView =
                activity.layoutInflater
                    .inflate(
                        admob_layout,
                        null
                    ) as NativeAdView
            Small_Inflate_Admob_NativeAd.getInstance()!!.Admob_Native_placement(activity, load_nativeAd!!, adView)
            frameLayout.visibility = View.VISIBLE
            shimmerFrameLayout.visibility = View.GONE
            fb_nativeAdLayout.visibility = View.GONE
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        } else {
            // With no AdMob ad ready, the AdMob slot moves on before the fallback to Facebook, so
            // the next AdMob preload uses the next id.
            admob_native_fail_id_repeat()
            admob_after_show_fb_native(
                activity,
                fb_nativeAdLayout,
                frameLayout,
                shimmerFrameLayout
            )
        }
    }

    /**
     * Mirror of show_admob_native_ad for Facebook: it shows fb_native with the small layout, or
     * advances the Facebook slot and falls back to the stored AdMob ad.
     */
    private fun show_fb_native(
        activity: Activity,
        fb_nativeAdLayout: NativeAdLayout,
        admobNativeAdLayout: FrameLayout,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        if (fb_native != null) {
            admobNativeAdLayout.visibility = View.GONE
            shimmerFrameLayout.visibility = View.GONE
            fb_nativeAdLayout.visibility = View.VISIBLE
            val adView = LayoutInflater.from(activity).inflate(
                fb_layout,
                fb_nativeAdLayout,
                false
            ) as RelativeLayout
            fb_nativeAdLayout.addView(adView)
            val adChoicesContainer =
                adView.findViewById<LinearLayout>(R.id.fb_choices_container)
            val adOptionsView =
                AdOptionsView(activity, fb_native, fb_nativeAdLayout)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
            Fb_Samll_Native_Ad_Layout().inflateAd(
                fb_native!!, adView
            )
        } else {
            fb_native_fail_id_repeat()
            fb_after_show_admob_native_ad(
                activity,
                admobNativeAdLayout,
                fb_nativeAdLayout,
                shimmerFrameLayout
            )
        }
    }

    /**
     * Rotated mode preloads both networks, since either may be shown next; otherwise only the
     * network picked by fb_native_show_ads is loaded.
     */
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

    /**
     * Same as show_native_ad_view, except that outside rotated mode nothing is shown unless
     * first_activity_ad_show_native is set; rotated mode ignores that flag.
     */
    fun show_first_activity_native_ad_view(
        activity: Activity,
        frameLayout: FrameLayout,
        fbNativeAdLayout: NativeAdLayout,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        if (!ADS_ID.native_rotated_ad_network) {
            if (ADS_ID.first_activity_ad_show_native) {
                if (!ADS_ID.fb_native_show_ads) {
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
        } else {
            // Any value other than G is treated as Facebook. The value flips after every show, so
            // calls go G, F, G, even when a show fell back to the other network.
            if (ADS_ID.native_ad_first_ad_network == "G") {
                show_admob_native_ad(
                    activity,
                    frameLayout,
                    fbNativeAdLayout,
                    shimmerFrameLayout
                )
                ADS_ID.native_ad_first_ad_network = "F"
            } else {
                show_fb_native(
                    activity,
                    fbNativeAdLayout,
                    frameLayout,
                    shimmerFrameLayout
                )
                ADS_ID.native_ad_first_ad_network = "G"
            }
        }
    }

    fun show_native_ad_view(
        activity: Activity,
        frameLayout: FrameLayout,
        fbNativeAdLayout: NativeAdLayout,
        shimmerFrameLayout: ShimmerFrameLayout
    ) {
        if (!ADS_ID.native_rotated_ad_network) {
            // fb_native_show_ads picks the network here, but the fallback inside each show method
            // can still put the other network's ad on screen.
            if (!ADS_ID.fb_native_show_ads) {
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
        } else {
            // alternate between AdMob and Facebook ads on each call
            if (ADS_ID.native_ad_first_ad_network == "G") {
                show_admob_native_ad(
                    activity,
                    frameLayout,
                    fbNativeAdLayout,
                    shimmerFrameLayout
                )
                ADS_ID.native_ad_first_ad_network = "F"
            } else {
                show_fb_native(
                    activity,
                    fbNativeAdLayout,
                    frameLayout,
                    shimmerFrameLayout
                )
                ADS_ID.native_ad_first_ad_network = "G"
            }
        }
    }

    /**
     * Chooses admob_native_id from the slot and the repeat flag. A true flag gives the slot's
     * first id and clears the flag; a false flag gives its re_ id, sets the flag and advances the
     * slot. Slots map 0 to ad_native_2 or re_ad_native_2, 1 to ad_native or re_ad_native, and 2 to
     * ad_native_1 or re_ad_native_1. Any other slot value leaves the id unchanged.
     */
    fun admob_native_get_id() {
        if (admob_native_id_rotation == 0) {
            if (ADS_ID.admob_Native_Repeat_Failed) {
                admob_native_id = ADS_ID.ad_native_2
                ADS_ID.admob_Native_Repeat_Failed = false
            } else {
                admob_native_id = ADS_ID.re_ad_native_2
                ADS_ID.admob_Native_Repeat_Failed = true
                admob_native_fail_id_repeat()
            }
        } else if (admob_native_id_rotation == 1) {
            if (ADS_ID.admob_Native_Repeat_Failed) {
                admob_native_id = ADS_ID.ad_native
                ADS_ID.admob_Native_Repeat_Failed = false
            } else {
                admob_native_id = ADS_ID.re_ad_native
                ADS_ID.admob_Native_Repeat_Failed = true
                admob_native_fail_id_repeat()
            }
        } else if (admob_native_id_rotation == 2) {
            if (ADS_ID.admob_Native_Repeat_Failed) {
                admob_native_id = ADS_ID.ad_native_1
                ADS_ID.admob_Native_Repeat_Failed = false
            } else {
                admob_native_id = ADS_ID.re_ad_native_1
                ADS_ID.admob_Native_Repeat_Failed = true
                admob_native_fail_id_repeat()
            }
        }
    }

    /**
     * Cycles the shared AdMob slot through 0, 1, 2 and back to 0; a value outside that range is
     * left as it is.
     */
    fun admob_native_fail_id_repeat() {
        if (admob_native_id_rotation == 0)
            admob_native_id_rotation = 1
        else if (admob_native_id_rotation == 1)
            admob_native_id_rotation = 2
        else if (admob_native_id_rotation == 2)
            admob_native_id_rotation = 0
    }

    /**
     * Slots 0, 1 and 2 map to fb_ad_native, fb_ad_native_1 and fb_ad_native_2; unlike AdMob, there
     * is no second id per slot.
     */
    fun fb_native_get_id() {
        if (fb_native_id_rotation == 0) {
            fb_native_id = ADS_ID.fb_ad_native
        } else if (fb_native_id_rotation == 1) {
            fb_native_id = ADS_ID.fb_ad_native_1
        } else if (fb_native_id_rotation == 2) {
            fb_native_id = ADS_ID.fb_ad_native_2
        }
    }

    /**
     * Advances the Facebook slot the same way, from 0 to 1 to 2 to 0. It is called after a load
     * succeeds and when a show finds no Facebook ad.
     */
    fun fb_native_fail_id_repeat() {
        if (fb_native_id_rotation == 0) {
            fb_native_id_rotation = 1
        } else if (fb_native_id_rotation == 1) {
            fb_native_id_rotation = 2
        } else if (fb_native_id_rotation == 2) {
            fb_native_id_rotation = 0
        }
    }

    /**
     * Everything here is shared by all instances: the rotation slots and the last loaded ad of
     * each network, so a preload through one instance feeds a show through another.
     */
    companion object {

        var mInstance: Small_Native_Ad_Service? = null
        var admob_native_id_rotation = 0
        private var fb_native_id_rotation = 0
        var load_nativeAd: com.google.android.gms.ads.nativead.NativeAd? = null
        var fb_native: NativeAd? = null

        /**
         * Creates the shared instance on the first call and returns that same one afterwards.
         */
        fun getInstance(): Small_Native_Ad_Service? {
            if (mInstance == null) {
                mInstance = Small_Native_Ad_Service()
            }
            return mInstance
        }

    }
}
