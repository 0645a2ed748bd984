/*
 * Draws a divider after each visible RecyclerView child and reserves room for it, for either a
 * vertical or a horizontal list. The constructor picks the drawable and its thickness and fixes
 * the orientation. getItemOffsets then reserves the space below or to the right of every item, and
 * onDrawOver paints the divider into that space. Both read the same orientation and size fields,
 * so changing the orientation later changes the offsets and the drawing together.
 */
package com.ralvanix.infotech.iDialer.Gallery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class Ios_Divider_Decoration : RecyclerView.ItemDecoration  {
    val int_ATTRS = intArrayOf(
        android.R.attr.listDivider
    )
    private var drawable_Divider: Drawable? = null
    private var int_height = 0
    private var int_width = 0
    private var int_orientation = 0

    /**
     * Passing 0 as Drawable selects the theme's listDivider; any other value is used as a drawable
     * resource id.
     */
    constructor(context: Context, orientation: Int, Drawable: Int) : super() {
        if (Drawable == 0) {
            val styledAttributes = context.obtainStyledAttributes(int_ATTRS)
            drawable_Divider = styledAttributes.getDrawable(0)
            styledAttributes.recycle()

            // The theme's divider keeps its own intrinsic size; if the theme supplies none, the !!
            // throws here.
            int_height = drawable_Divider!!.intrinsicHeight
            int_width = drawable_Divider!!.intrinsicWidth
        } else {
            drawable_Divider = context.getResources().getDrawable(Drawable)
            // A custom drawable always gets a fixed thickness of 6 pixels, whatever its own size.
            int_height = 6
            int_width = 6
        }
        setOrientation(orientation);
    }

    fun setOrientation(orientation: Int) {
        // Throws IllegalArgumentException for anything other than HORIZONTAL or VERTICAL, so the
        // drawing branches below only ever see these two values.
        require(!(orientation != GridLayoutManager.HORIZONTAL && orientation != GridLayoutManager.VERTICAL)) { "invalid orientation" }
        int_orientation = orientation
    }

    fun drawVertical(canvas: Canvas?, RecyclerView: RecyclerView) {
        val left = RecyclerView.getPaddingLeft()
        val right = RecyclerView.getWidth() - RecyclerView.getPaddingRight()
        val childCount = RecyclerView.getChildCount()
        for (Count in 0 until childCount) {
            val child = RecyclerView.getChildAt(Count)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just below the child's bottom margin and spans the list's width
            // between the paddings.
            val top = child.bottom + layoutParams.bottomMargin
            val bottom = top + int_height
            drawable_Divider!!.setBounds(left, top, right, bottom)
            drawable_Divider!!.draw(canvas!!)
        }
    }

    fun drawHorizontal(canvas: Canvas?, RecyclerView: RecyclerView) {
        val top = RecyclerView.getPaddingTop()
        val bottom = RecyclerView.getHeight() - RecyclerView.getPaddingBottom()
        val childCount = RecyclerView.getChildCount()
        for (Count in 0 until childCount) {
            val child = RecyclerView.getChildAt(Count)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just past the child's right margin and spans the height between
            // the paddings.
            val left = child.right + layoutParams.rightMargin
            val right = left + int_width
            drawable_Divider!!.setBounds(left, top, right, bottom)
            drawable_Divider!!.draw(canvas!!)
        }
    }

    /**
     * Runs after the children have drawn, so the divider paints on top of them.
     */
    override fun onDrawOver(canvas: Canvas, RecyclerView: RecyclerView, state: RecyclerView.State) {
        if (int_orientation == GridLayoutManager.VERTICAL) {
            drawVertical(canvas, RecyclerView)
        } else {
            drawHorizontal(canvas, RecyclerView)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, RecyclerView: RecyclerView, state: RecyclerView.State) {
        if (int_orientation == GridLayoutManager.VERTICAL) {
            // Sets the rect to (0,0,0,int_height), leaving room below each item for the divider.
            outRect[0, 0, 0] = int_height
        } else {
            // Sets the rect to (0,0,int_width,0), leaving room to the right of each item.
            outRect[0, 0, int_width] = 0
        }
    }
}
