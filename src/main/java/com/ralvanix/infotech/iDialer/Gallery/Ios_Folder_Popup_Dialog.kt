/*
 * Builds the folder-chooser popup for an activity. It inflates the popup layout, fills its list
 * with the folders from Ios_Folder_Content and adds dividers. It then sizes the popup to the full
 * screen width and 70% of the height, and makes it dismissible by tapping outside. The click
 * listener is taken from the activity. initPopupWindow must be called before the popup is shown,
 * because it is what sets the content view and size.
 */
package com.ralvanix.infotech.iDialer.Gallery

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvanix.infotech.iDialer.R

class Ios_Folder_Popup_Dialog : PopupWindow() {

    private var mListener: onClick_Folder? = null
    fun initPopupWindow(
        activity: Activity,
        folderContent: Ios_Folder_Content
    ) {
        // The listener is set only when the activity implements onClick_Folder; otherwise
        // mListener stays null and the adapter creation below throws on the !!.
        if (activity is onClick_Folder) {
            mListener = activity
        }
        val inflaterService = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater;
        val layout: View = inflaterService.inflate(R.layout.dialog_popup_folder_rv, null, false)

        val recyclerView = layout.findViewById<View>(R.id.folder_recyclerview)
        // The list is configured only if the view found is a RecyclerView; otherwise the popup
        // shows the layout without an adapter.
        if (recyclerView is RecyclerView) {
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addItemDecoration(
                Ios_Divider_Decoration(
                    activity,
                    androidx.recyclerview.widget.DividerItemDecoration.VERTICAL,
                    0
                )
            )
            recyclerView.adapter = Ios_Folder_rv_Adapter(
                activity,
                folderContent.FOLDERS,
                folderContent,
                mListener!!
            )
        }

        // Reads the display size in pixels; this is used for both the popup's width and its
        // height.
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        contentView = layout
        width = size.x
        // popup covers 70% of the screen height
        height = (size.y * 0.7).toInt()
        setBackgroundDrawable(
            ResourcesCompat.getDrawable(
                activity.resources,
                R.drawable.popup_background,
                null
            )
        );


        // Together with focusable, a touch outside the popup dismisses it, and the popup receives
        // key events while open.
        isOutsideTouchable = true
        isFocusable = true

        animationStyle = (R.style.AnimationPreview)
    }
}
