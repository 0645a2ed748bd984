package com.ralvanix.infotech.iDialer.Ads

/**
 * The binder of the small native layout (ad_small_unified). It holds the same ids as ad_unified,
 * so Inflate_Admob_NativeAd's placement serves it.
 */
class Small_Inflate_Admob_NativeAd : Inflate_Admob_NativeAd() {

    companion object {
        private var mInstance: Small_Inflate_Admob_NativeAd? = null

        fun getInstance(): Small_Inflate_Admob_NativeAd? {
            if (mInstance == null) {
                mInstance = Small_Inflate_Admob_NativeAd()
            }
            return mInstance
        }
    }
}
