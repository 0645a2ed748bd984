/*
 * Lists video categories as rows, each with a name and a thumbnail. A tap opens
 * Ios_Video_Category_Activity through the interstitial service, passing the category and stringc.
 * The host activity is finished unless stringc equals "checkNum". Thumbnail URLs are built from
 * stringb plus the category and item name. setNumber changes stringc for later taps.
 */
package com.ralvanix.infotech.iDialer.Adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.BaseRequestOptions
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Video_Category_Activity
import com.ralvanix.infotech.iDialer.Model.Setting.Item_Item
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant

class Ios_Category_Video_Adapter(
    private val activity: Activity,
    arrayList: ArrayList<String>,
    arrayList2: ArrayList<Item_Item>,
    arrayList3: ArrayList<String>,
    str: String,
    str2: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The empty list is replaced in init by the caller's arrayList2 itself, so the caller's later
     * edits show up once the adapter is notified.
     */
    var item_items: ArrayList<Item_Item> = ArrayList()
    var stringb: String
    var stringc: String

    // Initialize data
    init {
        item_items = arrayList2
        stringc = str2
        stringb = str
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_category_video, null)
        return NoteViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as NoteViewHolder
        // The category is used both as the row label and as a path segment of the thumbnail URL.
        val category = item_items[i].category
        holder.txt_video_name.text = category

        holder.cv_main_category.setOnClickListener {
            val intent = Intent(this@Ios_Category_Video_Adapter.activity, Ios_Video_Category_Activity::class.java)
            intent.putExtra("categoryName", category)
            // stringc is read when the row is tapped, not when it is bound, so a value set through
            // setNumber applies to rows already on screen.
            intent.putExtra("ContactNumber", this@Ios_Category_Video_Adapter.stringc)
            val mInstance = Interstitial_Ad_Service.getInstance()!!
            // finish runs right after this call, whatever open_activityy does with the intent.
            mInstance.open_activityy(this@Ios_Category_Video_Adapter.activity, intent, 50)

            // Logic to decide whether to finish the activity
            if (this@Ios_Category_Video_Adapter.stringc == "checkNum") {
                // Do nothing, keep activity open
            } else {
                // Finish activity when stringc is not "checkNum"
                this@Ios_Category_Video_Adapter.activity.finish()
            }
        }

        val itemName = item_items[i].itemName
        // Only spaces in the item name are encoded. With stringb "B", category "Love" and item
        // name "My Clip.jpg", the URL becomes "B/Love/thum/My%20Clip.jpg", and the category stays
        // unencoded.
        val thum = stringb + "/" + category + "/thum/" + itemName.replace(" ", "%20")

        // Position 0 always shows the bundled default_theme drawable, and the built URL is not
        // loaded for it.
        if (i == 0) {
            holder.iv_video_cat.setImageResource(R.drawable.default_theme)
        } else {
            // Glide is tied to the activity, and the image options come from
            // Ios_Constant.thumoption.
            Glide.with(this.activity)
                .load(thum)
                .apply(Ios_Constant.thumoption as BaseRequestOptions<*>)
                .into(holder.iv_video_cat)
        }
    }

    // Return the size of the dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return item_items.size
    }

    // Provide a reference to the views for each data item
    class NoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_video_name: TextView
        var cv_main_category: LinearLayout
        var iv_video_cat: ImageView

        /**
         * The three views are looked up once per holder in item_category_video and reused for
         * every position the holder is bound to.
         */
        init {
            txt_video_name = view.findViewById<TextView>(R.id.txt_video_name)
            cv_main_category = view.findViewById<LinearLayout>(R.id.cv_main_category)
            iv_video_cat = view.findViewById<ImageView>(R.id.iv_video_cat)
        }
    }

    fun setNumber(str: String) {
        this.stringc = str
    }
}
