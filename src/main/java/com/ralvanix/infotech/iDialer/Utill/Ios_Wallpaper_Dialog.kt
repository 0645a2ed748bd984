/*
 * Static show-loading and hide-loading calls, both with empty bodies.
 */
package com.ralvanix.infotech.iDialer.Utill

import android.content.Context

object Ios_Wallpaper_Dialog {

    @JvmStatic
    fun showLoading(context: Context?) {
    }

    @JvmStatic
    fun hideLoading() {
    }
}
