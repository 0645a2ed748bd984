package com.ralvanix.infotech.iDialer.Utill

import android.graphics.Bitmap

/**
 * Blurs the call-screen background image (a box blur). Ios_Blur_Video blurs a video's frame the
 * same way.
 */
object Ios_Blur_Image {
    private const val RADIUS = 25

    /** A blurred copy of src, or null for a null src (an undecodable file). */
    @JvmStatic
    fun fastblur(src: Bitmap?): Bitmap? {
        if (src == null) return null
        val bitmap = src.copy(Bitmap.Config.ARGB_8888, true)
        val w = bitmap.width
        val h = bitmap.height
        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)
        // A box of 2 * RADIUS + 1 pixels, run across the rows and then down the columns.
        blurPass(pix, w, h, 1, w)
        blurPass(pix, h, w, w, 1)
        bitmap.setPixels(pix, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** Averages each of `lines` lines of `length` pixels (pixel step `step`, line step `lineStep`). */
    private fun blurPass(pix: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        val line = IntArray(length)
        for (l in 0 until lines) {
            val base = l * lineStep
            for (i in 0 until length) line[i] = pix[base + i * step]
            var a = 0; var r = 0; var g = 0; var b = 0
            // The window is clamped at the edges, so edge pixels count several times.
            for (k in -RADIUS..RADIUS) {
                val p = line[k.coerceIn(0, length - 1)]
                a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            val n = 2 * RADIUS + 1
            for (i in 0 until length) {
                pix[base + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
                val out = line[(i - RADIUS).coerceIn(0, length - 1)]
                val inp = line[(i + RADIUS + 1).coerceIn(0, length - 1)]
                a += (inp ushr 24) - (out ushr 24)
                r += ((inp shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inp shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inp and 0xff) - (out and 0xff)
            }
        }
    }
}
