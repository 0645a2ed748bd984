/*
 * Shows a list of folders in a RecyclerView, putting each Ios_Folder_Item's name, path, image
 * count and Glide-loaded cover into a row inflated from item_popup_folder. The selected folder
 * index lives in the shared Ios_Folder_Content: the adapter reads it to draw the indicator and
 * writes it when a row is tapped. A tap updates that selection, rebinds the previously and newly
 * selected rows, then hands the tapped folder to the onClick_Folder listener.
 */
package com.ralvanix.infotech.iDialer.Gallery

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Glide_Utils

class Ios_Folder_rv_Adapter(private val context: Activity, private val iosFolder: List<Ios_Folder_Item>
        , private val iosFolderContent: Ios_Folder_Content, private val mListener: onClick_Folder):
        RecyclerView.Adapter<Ios_Folder_rv_Adapter.ViewHolder>() {



    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // Kept on the holder so the click handler passes on the folder this holder was bound to.
        holder.iosFolderItem = iosFolder[i]
        // set name of folder
        holder.txt_name.text = iosFolder[i].stringName
        // set path of folder
        holder.txt_path.text = iosFolder[i].stringPath
        // set images quantity in folder
        holder.txt_size.text = iosFolder[i].numOfImages
        // check the item is the selected folder or not
        if (i == iosFolderContent.int_selectedFolder) {
            // Both branches are needed because holders are reused: a recycled row that once showed
            // the indicator would keep it otherwise.
            holder.iv_indicator.visibility = View.VISIBLE
        } else {
            holder.iv_indicator.visibility = View.GONE
        }
        // load image cover using library Glide
        Ios_Glide_Utils.loadImageWithCenterCrop(holder.iv_folder, iosFolder[i].stringCoverIv)
        // when the folder is selected
        holder.view.setOnClickListener {
            // The old index must be read before setSelectedFolder overwrites it, so that both rows
            // can be redrawn. For example, if folder 2 was selected and row 5 is tapped, rows 2
            // and 5 rebind, which hides the indicator on 2 and shows it on 5.
            val index = iosFolderContent.int_selectedFolder
            iosFolderContent.setSelectedFolder(holder.iosFolderItem, i)
            notifyItemChanged(index)
            notifyItemChanged(i)
            // if the mListener isn't null the all data passed to function onFolderItemInteraction
            mListener?.onFolderItemInteraction(holder.iosFolderItem)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_popup_folder, viewGroup, false))
    }

    override fun getItemCount(): Int {
        return iosFolder.size
    }

    class ViewHolder(var view: View): RecyclerView.ViewHolder(view) {
        var iosFolderItem: Ios_Folder_Item? = null
        var iv_folder: ImageView = view.findViewById(R.id.iv_folder)       // folder cover
        var txt_name: TextView = view.findViewById(R.id.txt_name)           // folder name
        var txt_path: TextView = view.findViewById(R.id.txt_path)           // folder path
        var txt_size: TextView = view.findViewById(R.id.txt_size)           // quantity in folder
        var iv_indicator: ImageView = view.findViewById(R.id.iv_indicator)  // folder indicator

        override fun toString(): String {
            return "ViewHolder{" +
                    "folderCover=" + iv_folder +
                    ", mView=" + view +
                    ", folderName=" + txt_name +
                    ", folderPath=" + txt_path +
                    ", folderSize=" + txt_size +
                    ", folderIndicator=" + iv_indicator +
                    "}"
        }
    }
}
