/*
 * Computes the spacing a grid or staggered-grid item should get and writes it into a
 * caller-supplied Rect. The constructor fixes the span count and gap size, and Margina uses them
 * with the item's position, column and orientation. The gap is split across the columns so that
 * every column gives up the same total inset. A full gap is then added on the row or column axis
 * for every item past the first span.
 */
package com.ralvanix.infotech.iDialer.Gallery

import android.graphics.Rect

import androidx.recyclerview.widget.GridLayoutManager

class Ios_Delegate( int_spanCount: Int,  int_spaceItem: Int) {
    private val int_spanCount: Int
    private val int_spaceItem: Int
    fun Margina(
        rect: Rect, int_Position: Int, int_Column: Int, int_Span_Support: Int,
        int_Orint: Int, boolean_StaggeredGrid: Boolean, boolean_isLastsSpan: Boolean
    ) {
        // Trailing inset for this column; the leading inset below is column*space/spanCount. With
        // spanCount 3 and space 30 the columns get (0,20), (10,10) and (20,0), so each gives up
        // 20. Integer division can leave a pixel of rounding.
        val int_AddRightSpace = int_spaceItem - (int_Column + 1) * int_spaceItem / int_spanCount
        when (int_Orint) {
            GridLayoutManager.HORIZONTAL -> {
                rect.top = int_Column * int_spaceItem / int_spanCount
                rect.bottom = int_AddRightSpace
                // Positions below spanCount lie on the first line and get no extra gap. Staggered
                // grids put the gap after the item (right here, bottom below), while regular grids
                // put it before (left or top).
                if (boolean_StaggeredGrid) {
                    if (int_Position >= int_spanCount) {
                        rect.right = int_spaceItem
                    }
                } else {
                    if (int_Position >= int_spanCount) {
                        rect.left = int_spaceItem
                    }
                }
            }
            GridLayoutManager.VERTICAL -> {
                rect.left = int_Column * int_spaceItem / int_spanCount
                rect.right = int_AddRightSpace
                if (boolean_StaggeredGrid) {
                    if (int_Position >= int_spanCount) {
                        rect.bottom = int_spaceItem
                    }
                } else {
                    if (int_Position >= int_spanCount) {
                        rect.top = int_spaceItem
                    }
                }
            }
        }
    }

    init {
        this.int_spanCount = int_spanCount
        this.int_spaceItem = int_spaceItem
    }
}
