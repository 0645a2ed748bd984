/*
 * Mutable holder of a bitmap, title and description; @JvmField exposes them as plain Java fields.
 */
package com.ralvanix.infotech.iDialer.Model

import android.graphics.Bitmap
import kotlin.jvm.JvmField

class Ios_Notification_Models {
    @JvmField
    var bitmap: Bitmap? = null

    @JvmField
    var titleName: String? = null

    @JvmField
    var stingDesc: String?=null
}
