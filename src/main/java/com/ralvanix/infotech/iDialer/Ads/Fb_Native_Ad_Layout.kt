/*
 * Binds a loaded Facebook Audience Network NativeAd into an inflated ad layout. It finds the views
 * by id, copies the ad's texts into them and registers the whole view for interaction. The caller
 * supplies both the inflated layout and the loaded ad. The icon and media views are not filled
 * here; they are handed to registerViewForInteraction, which renders them.
 */
package com.ralvanix.infotech.iDialer.Ads

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.ralvanix.infotech.iDialer.R

/**
 * Fills an inflated ad_native_fb_layout with a loaded Facebook native ad. Fb_Samll_Native_Ad_Layout
 * fills ad_small_native_fb_layout, which holds the same ids.
 */
open class Fb_Native_Ad_Layout {

    fun inflateAd(nativeAd: NativeAd, adView: RelativeLayout) {
        val icon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val title = adView.findViewById<TextView>(R.id.native_ad_title)
        val media = adView.findViewById<MediaView>(R.id.native_ad_media)
        val socialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val body = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsored = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val callToAction = adView.findViewById<TextView>(R.id.native_ad_call_to_action)

        title.text = nativeAd.advertiserName
        body.text = nativeAd.adBodyText
        socialContext.text = nativeAd.adSocialContext
        sponsored.text = nativeAd.sponsoredTranslation
        callToAction.text = nativeAd.adCallToAction
        // INVISIBLE keeps the button's space, so the layout does not shift when an ad has no call
        // to action.
        callToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE

        // Only the title and the call-to-action take clicks.
        nativeAd.registerViewForInteraction(adView, media, icon, listOf<View>(title, callToAction))
    }
}
