/*
 * Callback that receives context, view, adapter position, column and layout state for one list
 * item, where context, view and state may be null.
 */
package com.ralvanix.infotech.iDialer.Gallery

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

interface onClick_Margin {
    fun onClick(
        context: Context?,
        view: View?,
        position: Int,
        column: Int,
        state: RecyclerView.State?
    )
}
