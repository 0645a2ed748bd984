/*
 * Shows the device call history in two lists, all calls and missed calls, and switches between
 * them like tabs. onCreate binds the views, attaches click listeners that carry integer codes,
 * registers a content observer on the call log and starts a first load through
 * Ios_Call_Log_Observer. The finished load comes back through CallLogDoneListener and the
 * companion helpers to loadRecentContacts, which builds the adapters. Each later call-log change
 * reaches onChange, which starts another load whose result goes to refreshRecent and updates those
 * same adapters. onDestroy removes the observer.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.provider.CallLog
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvanix.infotech.iDialer.Adapter.Ios_Recent_Adapter
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.CallLogClickListener
import com.ralvanix.infotech.iDialer.CallLogDoneListener
import com.ralvanix.infotech.iDialer.Model.recent.Ios_Recent_History_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.observer.Ios_Call_Log_Observer
import com.ralvanix.infotech.iDialer.services.Ios_Call_Log_Change_Observer
import com.ralvanix.infotech.iDialer.views.Ios_Autofill_RecyclerView

class Ios_Call_Log_Activity : AppCompatActivity(), Ios_Call_Log_Change_Observer.CallLogChangeListener {

    var ll_back: LinearLayout? = null
    var txt_all_show: TextView? = null
    var txt_missed_show: TextView? = null
    var txt_empty_list: TextView? = null
    var txt_empty_list1: TextView? = null
    /**
     * Both lists are Ios_Autofill_RecyclerView because they use its setEmptyView to show a text
     * view when they hold no rows.
     */
    var rv_all_recent: Ios_Autofill_RecyclerView? = null
    var rv_missed_recent: Ios_Autofill_RecyclerView? = null
    var frame_missed: FrameLayout? = null
    var frame_all: FrameLayout? = null
    /**
     * Covers the screen until a load finishes, and both loadRecentContacts and refreshRecent hide
     * it.
     */
    var loutProgressBar: RelativeLayout? = null

    /**
     * These stay null until the first loadRecentContacts call, and refreshRecent changes nothing
     * in them before that.
     */
    var recentAllAdapter: Ios_Recent_Adapter? = null
    var recentMissedAdapter: Ios_Recent_Adapter? = null

    /**
     * The same instance is held so onDestroy can unregister exactly what onCreate registered.
     */
    var iosCallLogChangeObserver: Ios_Call_Log_Change_Observer? = null

    companion object {
        /**
         * A companion object can call the activity's private members, so these static entry points
         * let outside listener classes use show, hide and the load callbacks.
         */
        @JvmStatic
        fun loadRecentContactsFor(
            activity: Ios_Call_Log_Activity,
            allItems: ArrayList<Ios_Recent_History_Model>,
            missedItems: ArrayList<Ios_Recent_History_Model>,
        ) {
            activity.loadRecentContacts(allItems, missedItems)
        }

        @JvmStatic
        fun refreshRecentFor(
            activity: Ios_Call_Log_Activity,
            allItems: ArrayList<Ios_Recent_History_Model>,
            missedItems: ArrayList<Ios_Recent_History_Model>,
        ) {
            activity.refreshRecent(allItems, missedItems)
        }

        @JvmStatic
        fun handleBackClick(activity: Ios_Call_Log_Activity, view: View?) {
            activity.onBackPressed()
        }

        @JvmStatic
        fun handleAllTabClick(activity: Ios_Call_Log_Activity, view: View) {
            // The tab being shown gets the all_screen_bg color and the other tab gets sub_bg,
            // which marks the selected tab.
            activity.show(activity.frame_all!!)
            activity.hide(activity.frame_missed!!)
            activity.txt_all_show!!.setBackgroundColor(view.resources.getColor(R.color.all_screen_bg))
            activity.txt_missed_show!!.setBackgroundColor(view.resources.getColor(R.color.sub_bg))
        }

        @JvmStatic
        fun handleMissedTabClick(activity: Ios_Call_Log_Activity, view: View) {
            activity.show(activity.frame_missed!!)
            activity.hide(activity.frame_all!!)
            activity.txt_missed_show!!.setBackgroundColor(view.resources.getColor(R.color.all_screen_bg))
            activity.txt_all_show!!.setBackgroundColor(view.resources.getColor(R.color.sub_bg))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_call_log)

        Banner_Ad()
        loutProgressBar = findViewById(R.id.loutProgressBar)
        ll_back = findViewById(R.id.ll_back)
        txt_all_show = findViewById(R.id.txt_all_show)
        txt_missed_show = findViewById(R.id.txt_missed_show)
        txt_empty_list = findViewById(R.id.txt_empty_list)
        txt_empty_list1 = findViewById(R.id.txt_empty_list1)
        rv_all_recent = findViewById(R.id.rv_all_recent)
        rv_missed_recent = findViewById(R.id.rv_missed_recent)
        frame_missed = findViewById(R.id.frame_missed)
        frame_all = findViewById(R.id.frame_all)


        // 0 = back, 1 = "all" tab, 2 = "missed" tab
        ll_back!!.setOnClickListener(CallLogClickListener(this, 0))

        txt_all_show!!.setOnClickListener(CallLogClickListener(this, 1))

        txt_missed_show!!.setOnClickListener(CallLogClickListener(this, 2))

        // Register content observer for call log changes

        iosCallLogChangeObserver = Ios_Call_Log_Change_Observer(this)
        // Passing true also reports changes on URIs below CallLog.Calls.CONTENT_URI, so changes to
        // single call entries reach onChange too.
        applicationContext.contentResolver.registerContentObserver(
            CallLog.Calls.CONTENT_URI,
            true,
            iosCallLogChangeObserver!!
        )

        // 1 = initial load, delivered to loadRecentContacts
        Ios_Call_Log_Observer(this, false, false)
            .startObserver(CallLogDoneListener(this, 1))

    }

    /**
     * The view is made VISIBLE before the fade so the 200 ms fade-in can be seen. Setting a
     * listener here replaces any listener a recent hide left on this view's animator, so that
     * listener's GONE does not fire after a quick switch back.
     */
    private fun show(view: View) {
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
    }

    /**
     * The view stays VISIBLE during the 250 ms fade and only becomes GONE in onAnimationEnd, so
     * the fade-out can be seen before the view stops taking up layout space.
     */
    private fun hide(view: View) {
        view.animate().alpha(0f).setDuration(250)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.visibility = View.GONE
                }
            })
    }

    // ── Load Recent Contacts ──────────────────────────────────────────────────

    fun loadRecentContacts(allItems: ArrayList<Ios_Recent_History_Model>, missedItems: ArrayList<Ios_Recent_History_Model>) {
        // Each adapter is built only once. If a second call arrives after the adapters exist, its
        // lists are ignored and the only effect is hiding the progress bar.
        if (recentAllAdapter == null) {
            rv_all_recent!!.layoutManager = LinearLayoutManager(this)

            recentAllAdapter = Ios_Recent_Adapter(this, allItems, false)
            rv_all_recent!!.adapter = recentAllAdapter
            // txt_empty_list belongs to the all list and txt_empty_list1 to the missed list, so
            // each list shows its own empty message.
            rv_all_recent!!.setEmptyView(txt_empty_list)
        }

        if (recentMissedAdapter == null) {
            rv_missed_recent!!.layoutManager = LinearLayoutManager(this)

            recentMissedAdapter = Ios_Recent_Adapter(this, missedItems, false)
            rv_missed_recent!!.adapter = recentMissedAdapter
            rv_missed_recent!!.setEmptyView(txt_empty_list1)
        }

        // The progress bar is hidden even when both lists are empty, and the empty views explain
        // the blank screen.
        loutProgressBar!!.visibility = View.GONE
    }

    // ── CallLogChangeListener ─────────────────────────────────────────────────

    override fun onChange(changeType: String) {
        // Call log changed — reload from provider
        refreshCallLog()
    }

    /** Triggers a fresh call-log load; result is delivered back via [refreshRecent]. */
    fun refreshCallLog() {
        // 0 = refresh load, delivered to refreshRecent
        Ios_Call_Log_Observer(this, false, false)
            .startObserver(CallLogDoneListener(this, 0))
    }

    /**
     * Called from [CallLogDoneListener] when a refresh load completes.
     * Updates the existing adapters in-place rather than recreating them.
     */
    fun refreshRecent(
        allItems: ArrayList<Ios_Recent_History_Model>,
        missedItems: ArrayList<Ios_Recent_History_Model>
    ) {
        // Each adapter updates its existing rows from the new list. If a refresh finishes before
        // the first load, both calls are skipped and only the progress bar is hidden.
        recentAllAdapter?.refresh(allItems)
        recentMissedAdapter?.refresh(missedItems)
        loutProgressBar!!.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this call the registered observer would keep reporting call-log changes to an
        // activity that has been destroyed.
        iosCallLogChangeObserver?.let { contentResolver.unregisterContentObserver(it) }
    }

    private fun Banner_Ad() {
        var adView = findViewById<RelativeLayout>(R.id.adView)
        var container = findViewById<LinearLayout>(R.id.banner_container)
        // The !! throws if Banner_Ad_Service has no instance when onCreate runs.
        Banner_Ad_Service.instance!!.show_Banner(this, adView, container)
    }

}
