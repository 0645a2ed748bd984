/*
 * Keeps bitmaps in a process-wide LRU memory cache sized as a fraction of the heap, and crops
 * bitmaps into circles. INSTANCE takes 10% of the maximum heap. Capacity and entry weights are
 * both in kilobytes, so calculateMemCacheSize and sizeOf must stay in the same unit.
 */
package com.ralvanix.infotech.iDialer.Utill

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import androidx.collection.LruCache

class Ios_Image_Cache private constructor(percent: Float) {
    private var lruCache: LruCache<String, Bitmap>? = null

    init {
        init(percent)
    }

    private fun init(percent: Float) {
        val cacheSize = calculateMemCacheSize(percent)
        lruCache = object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, bitmap: Bitmap): Int {
                // The cache size will be measured in kilobytes rather than
                // number of items.

                val bitmapSize = getBitmapSize(bitmap) / 1024
                // Entries under 1 KB still weigh 1. A 100x100 ARGB_8888 bitmap is 40000 bytes,
                // which gives a weight of 39.
                return if (bitmapSize == 0) 1 else bitmapSize
            }
        }
    }

    fun getBitmapFromMemCache(data: String): Bitmap? {
        return lruCache?.get(data)
    }

    fun addBitmapToMemCache(data: String, bitmap: Bitmap) {
        lruCache?.put(data, bitmap)
    }

    companion object {

        val INSTANCE: Ios_Image_Cache=Ios_Image_Cache(.1f)

         /**
          * Returns kilobytes: with a 256 MB heap and 0.1, the result is 0.1 × 268435456 / 1024 ≈
          * 26214. Values outside 0.05–0.8 throw IllegalArgumentException.
          */
         fun calculateMemCacheSize(percent: Float): Int {
            require(percent >= 0.05f && percent <= 0.8f)
            { "setMemCacheSizePercent - percent must be " +
                    "between 0.05 and 0.8 (inclusive)" }
            return Math.round(percent * Runtime.getRuntime().maxMemory() / 1024f)
        }

        fun getBitmapSize(bitmap: Bitmap): Int {
            return bitmap.byteCount
        }

        /**
         * The output is a square whose side is the shorter edge. The circle is drawn first as a
         * mask, and SRC_IN keeps bitmap pixels only where the circle covered. The source is drawn
         * at its own coordinates, so a 200x100 bitmap yields its left 100x100 square inside a
         * radius-50 circle.
         */
        fun getCircularBitmap(bitmap: Bitmap): Bitmap {
            val sbp: Bitmap
            sbp = if (bitmap.width > bitmap.height) {
                Bitmap.createBitmap(bitmap.height, bitmap.height, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(bitmap.width, bitmap.width, Bitmap.Config.ARGB_8888)
            }
            val canvas = Canvas(sbp)
            val paint = Paint()
            val width: Float
            val rect: Rect
            rect = Rect(0, 0, bitmap.width, bitmap.height)
            width = (if (bitmap.width > bitmap.height) bitmap.height / 2 else bitmap.width / 2).toFloat()
            paint.isAntiAlias = true
            canvas.drawARGB(0, 0, 0, 0)
            paint.color = -0xbdbdbe
            canvas.drawCircle(width, width, width, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(bitmap, rect, rect, paint)
            return sbp
        }
    }
}
