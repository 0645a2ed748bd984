package com.ralvanix.infotech.iDialer.Ads

/**
 * The small Facebook native layout (ad_small_native_fb_layout) holds the same ids as
 * ad_native_fb_layout, so Fb_Native_Ad_Layout's inflateAd fills it.
 */
class Fb_Samll_Native_Ad_Layout : Fb_Native_Ad_Layout()
