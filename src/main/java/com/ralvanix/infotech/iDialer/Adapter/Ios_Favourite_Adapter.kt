/*
 * Shows favourite contacts in a swipeable list where each row can be deleted, and starts a call
 * when its name or photo is tapped. Binding sets the name, the type and a photo. The photo comes
 * from the memory cache if it is there. Otherwise the row gets a placeholder, and a contact
 * observer loads the photo later. The loaded bitmap is cached and applied only if the row still
 * shows the same contact. Info taps and deletes go to the host through FavouriteListener.
 */
package com.ralvanix.infotech.iDialer.Adapter

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvanix.infotech.iDialer.Async_task.Ios_Async_Task
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.SwipeView.Adapter.Ios_Swipe_Adapter
import com.ralvanix.infotech.iDialer.SwipeView.Ios_Swipe_Layout
import com.ralvanix.infotech.iDialer.SwipeView.Ios_Swipe_ListenerView
import com.ralvanix.infotech.iDialer.Utill.Ios_Image_Cache
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Ios_Utils
import com.ralvanix.infotech.iDialer.observer.Ios_Contact_Observer
import com.ralvanix.infotech.iDialer.views.Ios_Circular_Contact_View

import java.util.ArrayList
import java.util.Locale

class Ios_Favourite_Adapter
    (
    private val activity: Activity,
    private var contactList: ArrayList<Ios_Contact_Bean>,
    private val favouriteListener: FavouriteListener
) : Ios_Swipe_Adapter<Ios_Favourite_Adapter.ViewHolder>() {
    private val CONTACT_PHOTO_IMAGE_SIZE: Int

    init {
        CONTACT_PHOTO_IMAGE_SIZE = this.activity.resources.getDimensionPixelSize(
            R.dimen.list_item__contact_imageview_size
        )
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val v = LayoutInflater.from(this.activity)
            .inflate(R.layout.item_favoutite, viewGroup, false)

        val holder = ViewHolder(v)
        holder.swipe_fav.addSwipeListener(object : Ios_Swipe_ListenerView() {
            override fun onOpen(swipeLayout: Ios_Swipe_Layout) {
                // No action needed when an item is swiped open
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder?, i: Int) {


        val ios_Contact_bean = contactList[i]
        // Record which contact this holder shows, so the photo callback can tell whether the row
        // was reused for another contact before the bitmap arrived.
        holder!!.boundContactId = ios_Contact_bean.contactId
        val displayName = ios_Contact_bean.displayName
        holder.txt_name_fav.setText(displayName)
        holder.txt_type_fav.setText(ios_Contact_bean.type)

        val hasPhoto = !TextUtils.isEmpty(ios_Contact_bean.photoId)

        if (holder.updateTask != null && !holder.updateTask.isCancelled()) {
            holder.updateTask.cancel(true)
        }


        // Favourite photos are cached under the photo id plus "fav", so photoId "42" gives
        // "42fav". With no photo id the cache is not read and the value stays null.
        val photoCacheKey = ios_Contact_bean.photoId + "fav"
        val bitmapFromMemCache = if (hasPhoto) Ios_Image_Cache.INSTANCE.getBitmapFromMemCache(
            photoCacheKey
        ) else null

        if (bitmapFromMemCache != null) {
            holder.iv_contact_fav.setImageBitmap(bitmapFromMemCache)

        } else {

            // Placeholder shown until a cached or loaded bitmap replaces it. An empty name gets
            // the generic icon. Otherwise the first character is uppercased in the default locale,
            // so "anna" shows "A".
            if (TextUtils.isEmpty(displayName)) {
                holder.iv_contact_fav.setImageResource(
                    R.drawable.icon_perso, Ios_Utils.getColorWrapper(
                        this.activity, R.color.img_bg
                    )
                )
            } else {
                val Initial = if (TextUtils.isEmpty(displayName))
                    ""
                else
                    displayName!!.substring(0, 1).toUpperCase(Locale.getDefault())
                holder.iv_contact_fav.setTextAndBackgroundColor(
                    Initial, Ios_Utils.getColorWrapper(
                        this.activity, R.color.img_bg
                    )
                )
            }

            // Only contacts with a photo id start an observer. Its callback may run after this
            // holder has been rebound.
            if (hasPhoto) {
                val contactObserver = Ios_Contact_Observer(this.activity, ios_Contact_bean.contactId)
                contactObserver.startObserver { _, _, _, bitmap2 ->
                    // Kept under the key looked up above, so the row shows it at once when bound again
                    if (bitmap2 != null) Ios_Image_Cache.INSTANCE.addBitmapToMemCache(photoCacheKey, bitmap2)
                    // Skip the image if the holder now shows a different contact, so a late photo
                    // never lands on the wrong row.
                    if (holder.boundContactId == ios_Contact_bean.contactId) {
                        holder.iv_contact_fav.setImageBitmap(bitmap2)
                    }
                }
            }
        }


        // Listeners are replaced on every bind and capture this bean and the position i it was
        // bound at.
        holder.iv_info_fav.setOnClickListener {
            favouriteListener.onViewClick(ios_Contact_bean, i)
        }
        holder.txt_name_fav.setOnClickListener {
            Ios_Phone_Book.makeCall(this.activity, ios_Contact_bean.phoneNumber)
        }
        holder.iv_contact_fav.setOnClickListener {
            Ios_Phone_Book.makeCall(this.activity, ios_Contact_bean.phoneNumber)
        }

        // Deleting removes the entry from the shared list and notifies the removal. Notifying the
        // range after it makes the later rows rebind, so their listeners capture their new,
        // shifted positions. The host hears about the delete only after the local list has
        // changed.
        holder.ll_delete_fav.setOnClickListener(View.OnClickListener {

            mItemManger.removeShownLayouts(holder.swipe_fav);

            contactList.removeAt(i);
            notifyItemRemoved(i);
            notifyItemRangeChanged(i, contactList.size);
            mItemManger.closeAllItems();
            favouriteListener.onDeleteClick(ios_Contact_bean.contactId)

            // Once the last favourite is gone, a full refresh redraws the now-empty list.
            if (contactList.size <= 0) {
                notifyDataSetChanged()
            }

        })

        mItemManger.bindView(holder.itemView, i)
    }

    override fun getItemCount(): Int {
        return contactList.size
    }

    // Every row uses the same swipe layout id, whatever its position.
    override fun getSwipeLayoutResourceId(i: Int): Int {
        return R.id.swipe_fav
    }

    // Keeps the given list itself rather than a copy, so later deletes also remove entries from
    // the caller's list. Every row is redrawn.
    fun refresh(arrayList: ArrayList<Ios_Contact_Bean>) {
        this.contactList = arrayList
        notifyDataSetChanged()
    }

    // Looks up each row view once, when the holder is created, so binding only sets values.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val updateTask: Ios_Async_Task<Void, Void, Bitmap>? = null
        var boundContactId: String? = null
        var swipe_fav: Ios_Swipe_Layout
        var txt_name_fav: TextView
        var iv_type_fav: ImageView
        var txt_type_fav: TextView
        var iv_contact_fav: Ios_Circular_Contact_View
        var iv_info_fav: LinearLayout
        var rl_swipe_fav: RelativeLayout
        var ll_delete_fav: LinearLayout


        init {

            swipe_fav = view.findViewById(R.id.swipe_fav)
            txt_name_fav = view.findViewById(R.id.txt_name_fav)
            iv_type_fav = view.findViewById(R.id.iv_type_fav)
            txt_type_fav = view.findViewById(R.id.txt_type_fav)
            iv_contact_fav = view.findViewById(R.id.iv_contact_fav)
            iv_info_fav = view.findViewById(R.id.iv_info_fav)
            rl_swipe_fav = view.findViewById(R.id.rl_swipe_fav)
            ll_delete_fav = view.findViewById(R.id.ll_delete_fav)
        }
    }

    // Callbacks to the host. onViewClick gets the bean and the position it was bound at.
    // onDeleteClick gets the contact id after the row has been removed here.
    interface FavouriteListener {

        fun onViewClick(ios_Contact_bean: Ios_Contact_Bean?, post: Int)

        fun onDeleteClick(contactID: String?)
    }
}
