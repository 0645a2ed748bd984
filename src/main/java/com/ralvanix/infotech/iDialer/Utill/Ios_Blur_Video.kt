package com.ralvanix.infotech.iDialer.Utill

import android.graphics.Bitmap

/** The video wallpaper's blurred background: the same blur as Ios_Blur_Image. */
object Ios_Blur_Video {
    @JvmStatic
    fun fastblur(src: Bitmap?): Bitmap? = Ios_Blur_Image.fastblur(src)
}
