/*
 * Computes per-item offsets for a RecyclerView by reading each child's adapter position, column,
 * orientation and reverse flag from whatever layout manager the list uses. It then passes these
 * values to bindClickListener and layout_b, which are inherited from Ios_Layout_Margin. Staggered
 * and plain grids supply their span index and settings. Linear lists use column 0 with the
 * manager's own orientation. Any other manager falls back to position modulo spanCount.
 */
package com.ralvanix.infotech.iDialer.Gallery

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class LayoutMarginDecoration : Ios_Layout_Margin {
    /**
     * A decoration built with spacing alone is handed a span count of 1.
     */
    constructor(spacing: Int) : super(1, spacing)
    constructor(spanCount: Int, spacing: Int) : super(spanCount, spacing)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that has no
        // adapter position, and Kotlin's % keeps the sign, so column is then -1. Otherwise, for
        // example, position 7 with spanCount 3 gives column 1.
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        val orientation: Int
        var column2: Int
        val isReverseLayout: Boolean
        val context: Context
        // The staggered check comes first, and GridLayoutManager is tested before
        // LinearLayoutManager because GridLayoutManager subclasses LinearLayoutManager. In the
        // other order, grids would take the linear branch and lose their span index.
        if (parent.getLayoutManager() is StaggeredGridLayoutManager) {
            context = parent.getContext()
            column2 =
                (parent.getLayoutManager() as StaggeredGridLayoutManager).getOrientation()
            orientation = column2
            isReverseLayout =
                (parent.getLayoutManager() as StaggeredGridLayoutManager).getReverseLayout()
            val layoutParams: ViewGroup.LayoutParams = view.getLayoutParams()
            // The span index stored in the child's layout params is its actual column, and in a
            // staggered grid it need not equal position % spanCount.
            column2 =
                (layoutParams as StaggeredGridLayoutManager.LayoutParams).getSpanIndex()
        } else if (parent.getLayoutManager() is GridLayoutManager) {
            context = parent.getContext()
            column2 = (parent.getLayoutManager() as GridLayoutManager).getOrientation()
            orientation = column2
            isReverseLayout =
                (parent.getLayoutManager() as GridLayoutManager?)!!.getReverseLayout()
            val layoutParams2: ViewGroup.LayoutParams = view.getLayoutParams()
            column2 = (layoutParams2 as GridLayoutManager.LayoutParams).getSpanIndex()
        } else {
            if (parent.getLayoutManager() is LinearLayoutManager) {
                val orientation2: Int =
                    (parent.getLayoutManager() as LinearLayoutManager).getOrientation()
                val isReverseLayout2: Boolean =
                    (parent.getLayoutManager() as LinearLayoutManager).getReverseLayout()
                val childAdapterPosition: Int = parent.getChildAdapterPosition(view)
                val column3 = parent.getContext()
                bindClickListener(column3, view, childAdapterPosition, 0, state)
                layout_b(
                    outRect,
                    childAdapterPosition,
                    0,
                    state.getItemCount(),
                    orientation2,
                    isReverseLayout2,
                    false
                )
            } else {
                val context2: Context = parent.getContext()
                bindClickListener(context2, view, position, column, state)
                layout_b(
                    outRect,
                    position,
                    column,
                    state.getItemCount(),
                    1,
                    false,
                    false
                )
            }
            val context3: Context = parent.getContext()
            bindClickListener(context3, view, position, 0, state)
            layout_b(
                outRect,
                position,
                0,
                state.getItemCount(),
                0,
                false,
                false
            )
            // A linear list has one column, so it gets 0, while an unknown manager keeps the
            // modulo column.
            column2 = if (parent.getLayoutManager() is LinearLayoutManager) 0 else column
            // Without a LinearLayoutManager, the orientation falls back to 1
            // (RecyclerView.VERTICAL) and reverse layout falls back to false.
            orientation = (parent.getLayoutManager() as? LinearLayoutManager)?.getOrientation() ?: 1
            isReverseLayout = (parent.getLayoutManager() as? LinearLayoutManager)?.getReverseLayout() ?: false
            context = parent.getContext()
        }
        // All branches end here, so the values chosen above feed one shared click-binding call and
        // one shared offset call.
        bindClickListener(context, view, position, column2, state)
        layout_b(
            outRect,
            position,
            column2,
            state.getItemCount(),
            orientation,
            isReverseLayout,
            false
        )
    }
}
