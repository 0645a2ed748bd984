package com.ralvanix.infotech.iDialer.Gallery

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * Image grid with drag selection: a long press on an image starts it, and every image the finger
 * then passes over is toggled in the Ios_Image_Content selection.
 */
class Ios_Drag_Select_Rv @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private var iosImageContent: Ios_Image_Content? = null
    private var dragging = false
    private var lastPath: String? = null
    private val longPressDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            dragging = iosImageContent != null
            if (dragging) toggleUnder(e)
        }
    })

    fun setImageListContent(content: Ios_Image_Content) {
        iosImageContent = content
    }

    // Ios_Image_rv_Adapter tags each item view with its holder, which knows the image path.
    private fun toggleUnder(e: MotionEvent) {
        val child = findChildViewUnder(e.x, e.y) ?: return
        val path = (child.tag as? Ios_Image_rv_Adapter.ViewHolder)?.mItem?.stringPath ?: return
        if (path != lastPath) {
            lastPath = path
            iosImageContent!!.toggleImageSelected(path)
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            dragging = false
            lastPath = null
        }
        longPressDetector.onTouchEvent(e)
        return dragging || super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> toggleUnder(e)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }
}
