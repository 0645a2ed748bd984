package com.ralvanix.infotech.iDialer.Ads

/**
 * Process-wide ad settings. Ios_Splash_Activity.displayWelcomeMessage copies the remote-config
 * keys into these fields; until then each reads as the remote-config default (false, "", 0).
 */
object ADS_ID {
    var first_activity_ad_show_interstitial = false
    var fb_interstitial_show_ads = false
    var interstitial_rotated_ad_network = false
    var show_dialog = false
    var start_screen_show = false
    var privacy_screen_show = false
    var show_second_interstitial = false
    var show_third_interstitial = false
    var app_open_repeat_show = false
    var app_open_show_ads = false
    var interstitial_ad_first_ad_network: String? = ""
    var native_ad_first_ad_network: String? = ""
    var banner_ad_first_ad_network: String? = ""
    var Default_Count = 0
    var count = 0

    var App_Open: String? = ""
    var App_Open_1: String? = ""
    // The id the app-open ad loads with: App_Open after the splash, App_Open_1 after a failure.
    var App_Open_id: String? = ""

    var interstitial: String? = ""
    var interstitial_1: String? = ""
    var interstitial_2: String? = ""
    var re_interstitial: String? = ""
    var re_interstitial_1: String? = ""
    var re_interstitial_2: String? = ""
    var fb_interstitial: String? = ""
    var fb_interstitial_1: String? = ""
    var fb_interstitial_2: String? = ""

    var native_rotated_ad_network = false
    var first_activity_ad_show_native = false
    var fb_native_show_ads = false
    var ad_native: String? = ""
    var ad_native_1: String? = ""
    var ad_native_2: String? = ""
    var re_ad_native: String? = ""
    var re_ad_native_1: String? = ""
    var re_ad_native_2: String? = ""
    var fb_ad_native: String? = ""
    var fb_ad_native_1: String? = ""
    var fb_ad_native_2: String? = ""

    var banner_rotated_ad_network = false
    var first_activity_ad_show_banner = false
    var fb_banner_show_ads = false
    var ad_banner: String? = ""
    var ad_banner_1: String? = ""
    var ad_banner_2: String? = ""
    var re_ad_banner: String? = ""
    var re_ad_banner_1: String? = ""
    var re_ad_banner_2: String? = ""
    var fb_ad_banner: String? = ""
    var fb_ad_banner_1: String? = ""
    var fb_ad_banner_2: String? = ""

    var privacy_policy: String? = ""
    var BASE_URL: String? = ""

    // Not from remote config: the interstitial service clears it after the first show.
    var interstitial_first_time_show_ads = true
    // True: the next AdMob native/banner request uses a slot's first id; false: its re_ id.
    var admob_Native_Repeat_Failed = true
}
