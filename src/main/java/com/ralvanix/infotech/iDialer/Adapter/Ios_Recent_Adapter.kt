/*
 * Shows grouped call-history entries in a swipeable list, one row per model, with its most recent
 * call at the head of its details. Binding fills each row from the model at that position and
 * attaches click handlers that read the holder's current position at click time, so handlers never
 * work with a stale index. A tap on the number or the SIM label places a call. The info icon opens
 * a contact detail screen through the interstitial service. The swipe delete action removes every
 * call-log row behind the entry and then drops the entry from the adapter's list.
 */
package com.ralvanix.infotech.iDialer.Adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.provider.CallLog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Log_Activity
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity
import com.ralvanix.infotech.iDialer.Model.recent.Ios_Recent_History_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.SwipeView.Adapter.Ios_Swipe_Adapter
import com.ralvanix.infotech.iDialer.SwipeView.Ios_Swipe_Layout
import com.ralvanix.infotech.iDialer.SwipeView.Ios_Swipe_ListenerView
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Ios_Utils

class Ios_Recent_Adapter(private val activity: Activity, arrayList: ArrayList<Ios_Recent_History_Model>, private val showHistory: Boolean) : Ios_Swipe_Adapter<Ios_Recent_Adapter.ViewHolder>() {

    /**
     * The setter is private, so outside code can only read this list; deleteHistory swaps in a new
     * list, and refresh then edits whichever list is current at that time.
     */
    var arrayList: ArrayList<Ios_Recent_History_Model> = arrayList
        private set

    /**
     * Gives the swipe base class the id of the swipe container inside each row layout, so it can
     * track which rows are open.
     */
    override fun getSwipeLayoutResourceId(i: Int): Int {
        return R.id.ios_swipe
    }

    /**
     * Any click on the all-history label opens the full call log screen through the interstitial
     * service.
     */
    fun openCallLog(view: View) {
        Interstitial_Ad_Service.getInstance()!!.open_activity(activity, Intent(activity, Ios_Call_Log_Activity::class.java))
    }

    fun getContactDetails(): List<Ios_Recent_History_Model> {
        return arrayList
    }

    /**
     * The swipe listener registered here leaves onOpen empty, so opening a row has no extra
     * effect.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val viewHolder = ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_recent, viewGroup, false))
        viewHolder.iosSwipe.addSwipeListener(object : Ios_Swipe_ListenerView() {
            override fun onOpen(swipeLayout: Ios_Swipe_Layout) {
            }
        })
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The all-history label appears only on the last row, and only when showHistory is true.
        if (!showHistory) {
            viewHolder.txtAllHistory.visibility = View.GONE
        } else if (position == arrayList.size - 1) {
            viewHolder.txtAllHistory.visibility = View.VISIBLE
        } else {
            viewHolder.txtAllHistory.visibility = View.GONE
        }
        val model = arrayList[position]
        var name = model.displayName
        // An entry whose display name is exactly "Unknown" is labelled with its formatted phone
        // number instead.
        if (name == "Unknown") {
            name = "" + Ios_Utils.formatPhoneNo(model.phoneNumber)
        } else {
            name = "" + name
        }
        // Icon and colour are reset on every bind, because a recycled holder may still carry the
        // settings of a previous row.
        viewHolder.ivMissedCall.visibility = View.INVISIBLE
        viewHolder.txtNumber.setTextColor(Ios_Utils.getColorWrapper(activity, R.color.main_textColor))
        val recentModels = model.details
        // Only the first detail is checked, so details must hold at least one call: type 2 shows
        // the missed-call icon and type 3 turns the name red.
        if (recentModels[0].callType == 2) {
            viewHolder.ivMissedCall.visibility = View.VISIBLE
        } else if (recentModels[0].callType == 3) {
            viewHolder.txtNumber.setTextColor(Ios_Utils.getColorWrapper(activity, R.color.red))
        }
        var stringBuilder = name
        // Grouped entries get a count suffix, so a name "Home" with 3 details shows "Home (3)",
        // while a single call shows just "Home".
        if (recentModels.size >= 2) {
            stringBuilder = StringBuilder().append(name).append(" (").append(recentModels.size).append(')').toString()
        }
        viewHolder.txtNumber.text = stringBuilder
        if (!TextUtils.isEmpty(model.sim)) {
            viewHolder.txtSim.text = model.sim
            // A SIM colour with zero alpha would be invisible, so the theme colour is used in its
            // place.
            if (Color.alpha(model.simColor) == 0) {
                viewHolder.txtSim.setTextColor(activity.resources.getColor(R.color.sub_bg))
            } else {
                viewHolder.txtSim.setTextColor(model.simColor)
            }
        } else {
            viewHolder.txtSim.text = "unknown"
        }
        viewHolder.txtTime.text = Ios_Phone_Book.getTimeStr(recentModels[0].callDate)
        // Listeners are set again on every bind and look up the position only when clicked, so
        // they stay correct after rows move or are removed.
        viewHolder.txtAllHistory.setOnClickListener { view -> openCallLog(view) }
        viewHolder.rlSwipeView.setOnClickListener { onHolderPositionClick(viewHolder) }
        viewHolder.txtNumber.setOnClickListener { view -> callNumber(viewHolder, view) }
        viewHolder.txtSim.setOnClickListener { view -> callFromNumberClick(viewHolder, view) }
        viewHolder.llDelete.setOnClickListener { view -> deleteHistory(viewHolder, view) }
        // Lets the swipe manager restore this row's open or closed state for its position.
        mItemManger.bindView(viewHolder.itemView, position)
        viewHolder.ivInfo.setOnClickListener { view -> openContactDetail(viewHolder, view) }
    }

    fun onHolderPositionClick(viewHolder: ViewHolder) {
        viewHolder.adapterPosition
    }

    private fun callNumber(viewHolder: ViewHolder, view: View) {
        val position = viewHolder.absoluteAdapterPosition
        // -1 means the holder has no adapter position, for example while it is being removed, so
        // the click is ignored.
        if (position == -1) return
        Ios_Phone_Book.makeCall(activity, arrayList[position].phoneNumber.trim { it <= ' ' })
    }

    private fun callFromNumberClick(viewHolder: ViewHolder, view: View) {
        val position = viewHolder.absoluteAdapterPosition
        if (position == -1) return
        Ios_Phone_Book.makeCall(activity, arrayList[position].phoneNumber.trim { it <= ' ' })
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Deletes every call-log row grouped under this entry, matching each one by its _id, and then
     * removes the entry from the list.
     */
    private fun deleteHistory(viewHolder: ViewHolder, view: View) {
        val position = viewHolder.adapterPosition
        if (position == -1) {
            return
        }
        // The swipe layout is forgotten before removal, so its open state does not carry over to
        // the row that moves into this slot.
        mItemManger.removeShownLayouts(viewHolder.iosSwipe)
        for (recentModel in arrayList[position].details) {
            activity.contentResolver.delete(CallLog.Calls.CONTENT_URI, "_id = ? ", arrayOf(recentModel.callLogId.toString()))
        }
        // Builds a new list without the deleted index instead of editing the old one; the new list
        // then becomes the adapter's list.
        val reminder = arrayListOf<Ios_Recent_History_Model>()
        for ((index, `in`) in arrayList.withIndex()) {
            if (index != position) {
                reminder.add(`in`)
            }
        }
        arrayList = reminder
        // Removal is animated for the single row; if the list is now empty, a full refresh also
        // rebinds everything.
        notifyItemRemoved(position)
        mItemManger.closeAllItems()
        if (arrayList.isEmpty()) {
            notifyDataSetChanged()
        }
    }

    private fun openContactDetail(viewHolder: ViewHolder, view: View) {
        val position = viewHolder.adapterPosition
        if (position == -1) {
            return
        }
        try {
            val intent = Intent(activity, Ios_Contact_Detail_Activity::class.java)
            // Passes the whole model as an extra, which only compiles if the model class is
            // Serializable or Parcelable.
            intent.putExtra("contact", arrayList[position])
            intent.putExtra("phone_number", arrayList[position].phoneNumber)
            intent.putExtra("show_logs", true)
            intent.putExtra("title", "Recents")
            Interstitial_Ad_Service.getInstance()!!.open_activity(activity, intent)
            // Must run right after the new screen is started, so the custom slide animation
            // replaces the default transition.
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the contents in place, so a caller holding the list from getContactDetails sees the
     * new items too.
     */
    fun refresh(arrayList: ArrayList<Ios_Recent_History_Model>) {
        this.arrayList.clear()
        this.arrayList.addAll(arrayList)
        notifyDataSetChanged()
    }

    /**
     * Looks up each child view once when the holder is created, so binding does no view searches.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val llDelete: LinearLayout = view.findViewById(R.id.ll_delete)
        val ivMissedCall: ImageView = view.findViewById(R.id.iv_missed_call)
        val ivInfo: ImageView = view.findViewById(R.id.iv_info)
        val txtNumber: TextView = view.findViewById(R.id.txt_number)
        val txtSim: TextView = view.findViewById(R.id.txt_sim)
        val txtTime: TextView = view.findViewById(R.id.txt_time)
        val txtAllHistory: TextView = view.findViewById(R.id.txt_all_history)
        val rlSwipeView: RelativeLayout = view.findViewById(R.id.rl_swipe_view)
        val iosSwipe: Ios_Swipe_Layout = view.findViewById(R.id.ios_swipe)
        val ll_click_phone: LinearLayout = view.findViewById(R.id.ll_click_phone)

    }

}
