/*
 * Shows images in a RecyclerView, loading each Ios_ImageItem's path through Glide as a
 * center-cropped picture in a row inflated from item_image_rv. Tapping a row sends its path to the
 * ClickListener, and every bind also hands the bound item to the onClick_Image listener. The
 * backing list can be replaced, appended to or cleared.
 */
package com.ralvanix.infotech.iDialer.Gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Glide_Utils

import java.util.ArrayList

class Ios_Image_rv_Adapter(private val context: Context,
private var list_value: MutableList<Ios_ImageItem>, private val iosImageContent:Ios_Image_Content
        , private val onClickImage: onClick_Image, private val clickListener: ClickListener):
        RecyclerView.Adapter<Ios_Image_rv_Adapter.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // Storing the holder as the row's tag lets anything holding only the view reach its holder
        // and item.
        viewHolder.itemView.tag = viewHolder
        val folderItem = list_value!![i]
        viewHolder.mItem = folderItem
        // using glide library to load image cover
        Ios_Glide_Utils.loadImageWithCenterCrop(viewHolder.iv_show_img, folderItem.stringPath)

        viewHolder.itemView.setOnClickListener {
            clickListener.onClick(folderItem.stringPath)
        }

        // pass the bound item to the image listener
        onClickImage.onImageItemInteraction(viewHolder.mItem)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_image_rv, viewGroup, false))
    }

    override fun getItemCount(): Int =list_value?.size!!

    class ViewHolder(val mView: View): RecyclerView.ViewHolder(mView) {
        val iv_show_img = mView.findViewById<ImageView>(R.id.iv_show_img)



        var mItem: Ios_ImageItem? = null

        override fun toString(): String {
            return super.toString()
        }
    }
    fun addAll(arrayList: ArrayList<Ios_ImageItem>):Unit {
        // Replaces the list reference instead of copying from it, so later addNewImage and
        // clearData calls act on the caller's list.
        list_value = arrayList
        notifyDataSetChanged()
    }

    fun addNewImage(iosImageItem: Ios_ImageItem): Unit {
        this.list_value.add(iosImageItem)
        // The new item is last, so its position is size - 1; adding to a list of 3 items notifies
        // position 3.
        notifyItemInserted(this.list_value.size - 1)
    }

    fun clearData(): Unit = this.list_value.clear()

    interface ClickListener {
        fun onClick(path: String?)
    }

}
