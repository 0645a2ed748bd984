package com.ralvanix.infotech.iDialer.Ads

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.ralvanix.infotech.iDialer.R

/**
 * Binds a loaded AdMob native ad into an inflated ad_unified view. Small_Inflate_Admob_NativeAd
 * binds ad_small_unified the same way, so both layouts hold the same ids.
 */
open class Inflate_Admob_NativeAd {

    fun Admob_Native_placement(activity: Activity, nativeAd: NativeAd, adView: NativeAdView) {
        val headline = adView.findViewById<TextView>(R.id.txt_title)
        val body = adView.findViewById<TextView>(R.id.txt_body)
        val callToAction = adView.findViewById<TextView>(R.id.ad_unit)
        val icon = adView.findViewById<ImageView>(R.id.ad_app_icon_cards)
        val media = adView.findViewById<MediaView>(R.id.ad_media)

        headline.text = nativeAd.headline
        body.text = nativeAd.body
        callToAction.text = nativeAd.callToAction
        // An ad without an icon hides the icon view.
        val image = nativeAd.icon
        if (image == null) {
            icon.visibility = View.GONE
        } else {
            icon.setImageDrawable(image.drawable)
            icon.visibility = View.VISIBLE
        }
        media.setMediaContent(nativeAd.mediaContent)

        adView.setHeadlineView(headline)
        adView.setBodyView(body)
        adView.setCallToActionView(callToAction)
        adView.setIconView(icon)
        adView.setMediaView(media)
        // Registers the ad with its view; it must come after the asset views are set.
        adView.setNativeAd(nativeAd)
    }

    companion object {
        private var mInstance: Inflate_Admob_NativeAd? = null

        val instance: Inflate_Admob_NativeAd?
            get() {
                if (mInstance == null) {
                    mInstance = Inflate_Admob_NativeAd()
                }
                return mInstance
            }
    }
}
