/*
 * Stateless helpers that resolve a color resource, convert dp to pixels by screen density and
 * format a phone number for the device's default country, plus one shared mutable count setting.
 */
package com.ralvanix.infotech.iDialer.Utill

import android.content.Context
import android.telephony.PhoneNumberUtils
import androidx.core.content.res.ResourcesCompat
import java.util.Locale

object Ios_Utils {
    @JvmField
    var JURNAL_COUNT_NUM = 50

    @JvmStatic
    fun getColorWrapper(context: Context, colorId: Int): Int {
        return ResourcesCompat.getColor(
            context.resources,
            colorId,
            null
        )
    }

    fun dpToPx(context: Context, dp: Int): Float {
        // The result is unrounded, so a density of 2.0 and a dp of 8 give 16.0f.
        return context.resources.displayMetrics.density * dp
    }

    fun formatPhoneNo(number: String): String {
        val formattedNumber =
            PhoneNumberUtils.formatNumber(number, Locale.getDefault().country)
        // If formatting returns null, the input comes back unchanged.
        return formattedNumber ?: number
    }
}
