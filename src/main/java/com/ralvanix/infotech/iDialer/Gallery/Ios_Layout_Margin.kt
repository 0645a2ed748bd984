/*
 * Item decoration for a grid of spanCount columns that hands margin calculation to an Ios_Delegate
 * built from the span count and spacing, and that can also pad the RecyclerView itself. It holds
 * an optional onClick_Margin listener, which bindClickListener attaches to item views along with
 * their position, column and layout state.
 */
package com.ralvanix.infotech.iDialer.Gallery

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class Ios_Layout_Margin(spanCount: Int, spacing: Int) : RecyclerView.ItemDecoration() {
    private var listener: onClick_Margin? = null

    open val spanCount: Int = spanCount
    open val spacing: Int = spacing

    private val iosDelegate: Ios_Delegate

    init {
        this.iosDelegate = Ios_Delegate(this.spanCount, this.spacing)
    }


    /**
     * Uses one value for all four sides; a spacing of 8 pads each side by 8.
     */
    open fun setPadding(recyclerView: RecyclerView, spacing: Int) {
        setPadding(recyclerView, spacing, spacing, spacing, spacing)
    }

    open fun setPadding(recyclerView: RecyclerView, rowTop: Int, rowBottom: Int, colLeft: Int, colRight: Int) {
        // With clipToPadding off, items scroll through the padding instead of being cut at its
        // edge, and the outside-overlay style draws the scrollbar over that padding.
        recyclerView.clipToPadding = false
        recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        // View padding takes left, top, right, bottom, so the column values go to the sides and
        // the row values to the top and bottom.
        recyclerView.setPadding(colLeft, rowTop, colRight, rowBottom)
    }

    private fun onClickItem(context: Context, itemView: View, position: Int, columnIndex: Int, state: RecyclerView.State): View.OnClickListener {
        return View.OnClickListener {
            if (listener != null) {
                listener!!.onClick(context, itemView, position, columnIndex, state)
            }
        }
    }

    open fun bindClickListener(context: Context, itemView: View, position: Int, columnIndex: Int, state: RecyclerView.State) {
        if (listener != null) {
            itemView.setOnClickListener(onClickItem(context, itemView, position, columnIndex, state))
        }
    }

    override fun getItemOffsets(rect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(rect, view, recyclerView, state)
    }

    open fun layout_b(rect: Rect?, itemPosition: Int, spanIndex: Int, orientation: Int, noOfRows: Int, status: Boolean, viewLine: Boolean) {
        iosDelegate.Margina(rect!!, itemPosition, spanIndex, orientation, noOfRows, status, viewLine)
    }

    open fun setOnClickLayoutMarginItemListener(onClickMargin: onClick_Margin?) {
        listener = onClickMargin
    }


}
