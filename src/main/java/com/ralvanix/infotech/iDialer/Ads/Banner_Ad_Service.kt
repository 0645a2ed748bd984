/*
 * Preloads banner ads from AdMob and Facebook Audience Network into companion-object fields shared
 * by every instance, then moves those cached views into a caller's layouts. AdMob loads step
 * through three id slots, each tried first with its primary id and then its re_ id before Facebook
 * is tried. Facebook loads step through three slots as well, advancing on success. Each load,
 * click or impression starts another preload, so a fresh view is usually waiting for the next show
 * call. The show methods pick one network or alternate between them, and fall back to whichever
 * banner is cached; with nothing cached, the layouts are left unchanged.
 */
package com.ralvanix.infotech.iDialer.Ads

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class Banner_Ad_Service {

    /**
     * Set by admob_banner_get_id and read straight away by admob_banner_preload_ads, while the
     * slot and flag it depends on live in the companion object.
     */
    private var string_bannerId: String? = null

    //--------------------------------------ADMOB-------------------------------------------------------------------------------

    fun admob_banner_fail_id_repeat() {
        // Cycles the AdMob slot 0 → 1 → 2 → 0; any other value is left as it is.
        if (admob_banner_id_rotation == 0) {
            admob_banner_id_rotation = 1
        } else if (admob_banner_id_rotation == 1) {
            admob_banner_id_rotation = 2
        } else if (admob_banner_id_rotation == 2) {
            admob_banner_id_rotation = 0
        }
    }

    /**
     * Trace with the flag true and slot 0: the first call picks ad_banner and clears the flag.
     * After a failure, the next call picks re_ad_banner, sets the flag and moves to slot 1, so
     * each slot gets at most two attempts per pass.
     */
    fun admob_banner_get_id() {
        when (admob_banner_id_rotation) {
            0 -> if (Admob_banner_Repeat_Failed) {
                string_bannerId = ADS_ID.ad_banner
                Admob_banner_Repeat_Failed = false
            } else {
                string_bannerId = if (ADS_ID.admob_Native_Repeat_Failed) {
                    ADS_ID.re_ad_banner
                } else {
                    ADS_ID.re_ad_banner
                }
                Admob_banner_Repeat_Failed = true
                admob_banner_fail_id_repeat()
            }
            1 -> if (Admob_banner_Repeat_Failed) {
                string_bannerId = ADS_ID.ad_banner_1
                Admob_banner_Repeat_Failed = false
            } else {
                string_bannerId = ADS_ID.re_ad_banner_1
                Admob_banner_Repeat_Failed = true
                admob_banner_fail_id_repeat()
            }
            2 -> if (Admob_banner_Repeat_Failed) {
                string_bannerId = ADS_ID.ad_banner_2
                Admob_banner_Repeat_Failed = false
            } else {
                string_bannerId = ADS_ID.re_ad_banner_2
                Admob_banner_Repeat_Failed = true
                admob_banner_fail_id_repeat()
            }
        }
    }

    fun admob_banner_preload_ads(activity: Activity) {

        admob_banner_get_id()

        val adView = AdView(activity)
        // The slot only ever holds 0, 1 or 2, so the when above always assigns an id; a null id
        // coming from ADS_ID would throw here.
        adView.adUnitId = string_bannerId!!
        adView.adSize = getFullWidthAdaptiveSize(activity)
        adView.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                // A click starts a new load at once, so a later show call gets a different view.
                admob_banner_preload_ads(activity)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // A false flag means the primary id just failed, so the slot's re_ id is tried
                // next. A true flag means the re_ id failed too, so Facebook is tried with
                // afterAdmobFailed set, which keeps Facebook from calling back into AdMob.
                if (!Admob_banner_Repeat_Failed) {
                    admob_banner_preload_ads(activity)
                } else {
                    fb_pro_load_banner(activity, true)
                }
            }

            override fun onAdImpression() {
                super.onAdImpression()
                // Ten seconds (10000 ms) after an impression, a replacement banner is preloaded.
                Handler().postDelayed({ admob_banner_preload_ads(activity) }, 10000)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // The old cached banner is destroyed only when it is a different view and not
                // attached to a window; a banner still on screen stays alive for the layout
                // holding it.
                if (admob_banner !== adView && admob_banner?.isAttachedToWindow != true) admob_banner?.destroy()
                admob_banner = adView
                // On success the slot advances, unless the re_ id already advanced it, and the
                // flag is reset, so the next load starts the next slot with its primary id.
                if (!Admob_banner_Repeat_Failed) admob_banner_fail_id_repeat()
                Admob_banner_Repeat_Failed = true
            }
        }

        val adRequestBuilder = AdRequest.Builder()
        // A GDPR status of 1 adds the "npa" = "1" extra, which asks AdMob for non-personalized
        // ads.
        if (GDPRChecker.status == 1) {
            val extras = Bundle()
            extras.putString("npa", "1")
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        adView.loadAd(adRequestBuilder.build())

    }

    fun banner_preload_ads(activity: Activity) {
        // Without rotation, only one network preloads, chosen by fb_banner_show_ads; with rotation
        // both preload, so show_Banner has either one to alternate between.
        if (!ADS_ID.banner_rotated_ad_network) {
            if (!ADS_ID.fb_banner_show_ads) {
                admob_banner_preload_ads(activity)
            } else {
                fb_pro_load_banner(activity)
            }
        } else {
            admob_banner_preload_ads(activity)
            fb_pro_load_banner(activity)
        }
    }

    //--------------------------------FAN-----------------------------------------------------------------------

    fun fb_banner_fail_id_repeat() {
        if (fb_banner_id_rotation == 0) {
            fb_banner_id_rotation = 1
        } else if (fb_banner_id_rotation == 1) {
            fb_banner_id_rotation = 2
        } else if (fb_banner_id_rotation == 2) {
            fb_banner_id_rotation = 0
        }
    }

    /**
     * Picks the Facebook id straight from the slot; unlike AdMob, there is no primary/re_ pair.
     */
    fun fb_native_get_id() {
        when (fb_banner_id_rotation) {
            0 -> fb_banner_id = ADS_ID.fb_ad_banner
            1 -> fb_banner_id = ADS_ID.fb_ad_banner_1
            2 -> fb_banner_id = ADS_ID.fb_ad_banner_2
        }
    }

    fun fb_pro_load_banner(
        activity: Activity, afterAdmobFailed: Boolean = false
    ) {

        fb_native_get_id()

        // Facebook banners use a fixed 50 dp height, while AdMob banners use the adaptive size
        // from getFullWidthAdaptiveSize.
        val adView = com.facebook.ads.AdView(activity, fb_banner_id, com.facebook.ads.AdSize.BANNER_HEIGHT_50)

        val adListener: AdListener = object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // A Facebook failure falls back to AdMob loading, unless AdMob's failure asked for
                // this load: then both networks have failed and loading ends.
                if (!afterAdmobFailed) admob_banner_preload_ads(activity)
            }

            override fun onAdLoaded(ad: Ad) {
                // The Facebook slot advances only on success, so a failing id is tried again on
                // the next load unless show_fb_fail_admob_Banner moves the slot.
                fb_banner_fail_id_repeat()
                if (fb_banner !== adView && fb_banner?.isAttachedToWindow != true) fb_banner?.destroy()
                fb_banner = adView
            }

            override fun onAdClicked(ad: Ad) {
                fb_pro_load_banner(activity)
            }

            override fun onLoggingImpression(ad: Ad) {
                Handler().postDelayed({ fb_pro_load_banner(activity) }, 10000)
            }
        }
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build())
    }

    fun show_Banner(
        activity: Activity,
        adBanner: RelativeLayout,
        fbBanner: LinearLayout
    ) {
        if (!ADS_ID.banner_rotated_ad_network) {
            if (!ADS_ID.fb_banner_show_ads) {
                show_admob_Banner(activity, adBanner, fbBanner)
            } else {
                show_fb_banner_ad(activity, adBanner, fbBanner)
            }
        } else {
            // "F" shows Facebook and stores "G", so the next call shows AdMob and stores "F" back;
            // any value other than "F" counts as AdMob.
            if (ADS_ID.banner_ad_first_ad_network == "F") {
                show_fb_banner_ad(activity, adBanner, fbBanner)
                ADS_ID.banner_ad_first_ad_network = "G"
            } else {
                show_admob_Banner(activity, adBanner, fbBanner)
                ADS_ID.banner_ad_first_ad_network = "F"
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------------

    fun show_admob_Banner(
        activity: Activity,
        ad_banner: RelativeLayout,
        fb_layout_Banner: LinearLayout
    ) {
        // Shows the cached AdMob banner in the RelativeLayout and hides the Facebook layout, or
        // hands off to the Facebook fallback when nothing is cached.
        val currentBanner = admob_banner

        if (currentBanner != null) { //AdmobBanner is not null
            ad_banner.visibility = View.VISIBLE
            fb_layout_Banner.visibility = View.GONE
            // An Android View can have only one parent, and addView throws if the banner is still
            // inside an earlier layout, so it is detached first.
            val parent1 = currentBanner.parent
            if (parent1 != null) {
                (parent1 as ViewGroup).removeView(currentBanner)
            }
            ad_banner.addView(currentBanner)
        } else { //AdmobBanner is null
            show_admob_fb_banner_ad(activity, ad_banner, fb_layout_Banner)
        }
    }

    fun show_admob_fb_banner_ad(
        activity: Activity,
        ad_banner: RelativeLayout,
        fb_layout_Banner: LinearLayout
    ) {
        // Fallback for an empty AdMob cache: shows a cached Facebook banner and starts an AdMob
        // preload. When both caches are null, nothing is shown and no load starts.
        val currentBanner = fb_banner
        if (currentBanner != null) { //FBBanner is not null
            ad_banner.visibility = View.GONE
            fb_layout_Banner.visibility = View.VISIBLE
            val parent = currentBanner.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(currentBanner)
            }
            fb_layout_Banner.addView(currentBanner)
            // Only the AdMob preload is started here; fb_banner is kept, since it now sits in the
            // layout.
            if (admob_banner == null) {
                admob_banner_preload_ads(activity)
            }

        }
    }

    fun show_fb_banner_ad(
        activity: Activity,
        ad_banner: RelativeLayout,
        fb_layout_Banner: LinearLayout
    ) {
        val currentBanner = fb_banner
        if (currentBanner != null) { //FBBanner is not null
            ad_banner.visibility = View.GONE
            fb_layout_Banner.visibility = View.VISIBLE
            val parent1 = currentBanner.parent
            if (parent1 != null) {
                (parent1 as ViewGroup).removeView(currentBanner)
            }
            fb_layout_Banner.addView(currentBanner)
        } else { //FBBanner is null
            // The Facebook cache is empty, so the AdMob banner is shown in its place.
            show_fb_fail_admob_Banner(activity, ad_banner, fb_layout_Banner)
        }
    }

    fun show_fb_fail_admob_Banner(
        activity: Activity,
        ad_banner: RelativeLayout,
        fb_layout_Banner: LinearLayout
    ) {
        val currentBanner = admob_banner
        if (currentBanner != null) { //AdmobBanner is not null
            ad_banner.visibility = View.VISIBLE
            fb_layout_Banner.visibility = View.GONE
            val parent1 = currentBanner.parent
            if (parent1 != null) {
                (parent1 as ViewGroup).removeView(currentBanner)
            }
            ad_banner.addView(currentBanner)
            // Showing AdMob in place of Facebook advances the Facebook slot, so the next Facebook
            // load tries a different id.
            fb_banner_fail_id_repeat()
            if (fb_banner == null) {
                fb_pro_load_banner(activity)
            }
        }
    }

    companion object {
        var mInstance: Banner_Ad_Service? = null

        /**
         * Creates the single shared instance on first access and returns the same one afterwards.
         */
        val instance: Banner_Ad_Service?
            get() {
                if (mInstance == null) mInstance = Banner_Ad_Service()
                return mInstance
            }

        /**
         * True means the next AdMob load uses the current slot's primary id; false means the
         * primary id was just tried and the re_ id comes next.
         */
        @JvmField
        var Admob_banner_Repeat_Failed = true
        private var admob_banner_id_rotation: Int = 0

        /**
         * The most recently loaded AdMob view, replaced on each successful load and read by the
         * show methods.
         */
        var admob_banner: AdView? = null

        //Facebook

        var fb_banner: com.facebook.ads.AdView? = null
        /**
         * Filled by fb_native_get_id right before each Facebook load.
         */
        private var fb_banner_id: String? = null

        private var fb_banner_id_rotation: Int = 0

        /**
         * Turns the screen width from pixels into dp. For example, 1080 px at density 2.75 gives
         * 392.7, truncated to 392 dp, which sets the anchored adaptive banner size for the current
         * orientation.
         */
        fun getFullWidthAdaptiveSize(activity: Activity): AdSize {
            val display = activity.windowManager.defaultDisplay
            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)

            val widthPixels = displayMetrics.widthPixels.toFloat()
            val density = displayMetrics.density
            val adWidth = (widthPixels / density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }

    }
}
