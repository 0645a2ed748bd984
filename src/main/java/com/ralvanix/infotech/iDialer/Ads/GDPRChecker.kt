package com.ralvanix.infotech.iDialer.Ads

/**
 * Holds the user's ad-consent choice. The ad services add the "npa" = "1" extra (non-personalised
 * ads) to their requests when status is 1.
 */
class GDPRChecker {
    companion object {
        var status: Int = 0
    }
}
