package com.ralvanix.infotech.iDialer.Ads

import com.ralvanix.infotech.iDialer.R

/**
 * The medium native ad of the app's screens: Small_Native_Ad_Service (the same ADS_ID ids,
 * rotation and cached ads) placed in the larger layouts ad_unified / ad_native_fb_layout.
 */
class Native_Ad_Service : Small_Native_Ad_Service() {

    override val admob_layout = R.layout.ad_unified
    override val fb_layout = R.layout.ad_native_fb_layout

    companion object {
        private var mInstance: Native_Ad_Service? = null

        fun getInstance(): Native_Ad_Service? {
            if (mInstance == null) {
                mInstance = Native_Ad_Service()
            }
            return mInstance
        }
    }
}
