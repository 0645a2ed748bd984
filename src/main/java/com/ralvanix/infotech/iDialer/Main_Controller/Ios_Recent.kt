/*
 * Controls the recents panel of Ios_Main_Activity, which holds two lists, all calls and missed
 * calls, switched by two text tabs. Each tab handler fades one list in, fades the other out and
 * swaps the tab background colours. loadRecentContacts builds each list and its adapter once, and
 * after that refreshRecent pushes new data into both. refreshRecent skips any list whose adapter
 * is not built yet. Showing the panel also zeroes the stored missed count and asks
 * Ios_Call_Notification_Service to remove the missed-call notification.
 */
package com.ralvanix.infotech.iDialer.Main_Controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity
import com.ralvanix.infotech.iDialer.Adapter.Ios_Recent_Adapter
import com.ralvanix.infotech.iDialer.Model.recent.Ios_Recent_History_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.services.Notification.Ios_Call_Notification_Service
import com.ralvanix.infotech.iDialer.views.Ios_Autofill_RecyclerView

import java.util.ArrayList

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * Views are looked up while the object is constructed, so the activity's layout must already be
 * set, or a missing id makes the cast throw.
 */
class Ios_Recent(var activity: Ios_Main_Activity, var savePreference: Save_Preference) {


    /**
     * Both adapters stay null until loadRecentContacts, and the null checks there and in
     * refreshRecent depend on that.
     */
    var recentAllAdapter: Ios_Recent_Adapter? = null
    var recentMissedAdapter: Ios_Recent_Adapter? = null
    var rl_recent: RelativeLayout = activity.findViewById<View>(R.id.rl_recent) as RelativeLayout
    var rl_all_data: RelativeLayout = activity.findViewById<View>(R.id.rl_all_data) as RelativeLayout
    var rl_missed_data: RelativeLayout = activity.findViewById<View>(R.id.rl_missed_data) as RelativeLayout


    var ll_empty_missed: LinearLayout = activity.findViewById<View>(R.id.ll_empty_missed) as LinearLayout
    var ll_empty_all: LinearLayout = activity.findViewById<View>(R.id.ll_empty_all) as LinearLayout
    var rv_missed_show: Ios_Autofill_RecyclerView = activity.findViewById<View>(R.id.rv_missed_show) as Ios_Autofill_RecyclerView
    var rv_all_show: Ios_Autofill_RecyclerView = activity.findViewById<View>(R.id.rv_all_show) as Ios_Autofill_RecyclerView
    var  txt_all_show: TextView = activity.findViewById<View>(R.id.txt_all_show) as TextView
    var txt_missed_show: TextView = activity.findViewById<View>(R.id.txt_missed_show) as TextView


    init {
        // "All" tab
        txt_all_show.setOnClickListener { view: View ->
            show(rl_all_data)
            hide(rl_missed_data)

            // The selected tab takes all_screen_bg and the other takes sub_bg, so the colours show
            // which list is visible.
            txt_all_show.setBackgroundColor(view.resources.getColor(R.color.all_screen_bg))
            txt_missed_show.setBackgroundColor(view.resources.getColor(R.color.sub_bg))
        }
        // "Missed" tab
        txt_missed_show.setOnClickListener { view: View ->
            txt_missed_show.setBackgroundColor(view.resources.getColor(R.color.all_screen_bg))
            txt_all_show.setBackgroundColor(view.resources.getColor(R.color.sub_bg))

            show(rl_missed_data)
            hide(rl_all_data)
        }
    }

    /**
     * Visibility is set before the fade so the 200 ms rise from the current alpha can be seen; the
     * listener only runs the default end behaviour.
     */
    private fun show(view: View) {
        view.visibility = View.VISIBLE
        view.animate()
            .alpha(1f)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
    }


    /**
     * Clears the missed-call count and notification on every show, whether or not there were
     * missed calls.
     */
    fun show() {

        // reset missed call count in preferences
        savePreference.setInteger("missed_count", 0)
        Ios_Call_Notification_Service.removeMissedNotification(activity)
        rl_recent.visibility = View.VISIBLE
        rl_recent.bringToFront()
    }

    /**
     * Fades over 250 ms, a bit longer than show's 200 ms, and the list stays in layout until the
     * fade ends.
     */
    private fun hide(view: View) {
        view.animate()
            .alpha(0f)
            .setDuration(250)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // GONE is set only after the fade completes, which takes the faded list out of
                    // layout and touch handling.
                    view.visibility = View.GONE
                }
            })
    }

    /**
     * arrayList feeds the all-calls list and arrayList2 the missed list. Each list is set up once,
     * so a second call keeps the existing adapters and ignores the new data.
     */
    fun loadRecentContacts(arrayList: ArrayList<Ios_Recent_History_Model>, arrayList2: ArrayList<Ios_Recent_History_Model>) {
        if (recentAllAdapter == null) {
            rv_all_show.setEmptyView(ll_empty_all)
            rv_all_show.layoutManager = LinearLayoutManager(activity)

            OverScrollDecoratorHelper.setUpOverScroll(rv_all_show, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
            // Both adapters are built with the same third argument, true.
            recentAllAdapter = Ios_Recent_Adapter(activity, arrayList,true)
            rv_all_show.adapter = recentAllAdapter
        }


        if (recentMissedAdapter == null) {
            rv_missed_show.setEmptyView(ll_empty_missed)
            rv_missed_show.layoutManager = LinearLayoutManager(activity)

            OverScrollDecoratorHelper.setUpOverScroll(rv_missed_show, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
            recentMissedAdapter = Ios_Recent_Adapter(activity, arrayList2,true)
            rv_missed_show.adapter = recentMissedAdapter
        }
    }

    /**
     * Each list is refreshed only if its adapter exists, so calling this before loadRecentContacts
     * changes nothing.
     */
    fun refreshRecent(arrayList: ArrayList<Ios_Recent_History_Model>, arrayList2: ArrayList<Ios_Recent_History_Model>) {
        if (recentAllAdapter != null)
            recentAllAdapter!!.refresh(arrayList)

        if (recentMissedAdapter != null)
            recentMissedAdapter!!.refresh(arrayList2)
    }
}
