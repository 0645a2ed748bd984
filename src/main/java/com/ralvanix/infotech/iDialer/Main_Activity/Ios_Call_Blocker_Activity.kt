/*
 * Shows the list of blocked numbers and lets the user add entries, either by typing a number or by
 * picking from the favourites-add screen. onResume first checks Ios_Constant.isAppDefaultSet and
 * redirects to the permission screen when it is false. Otherwise it starts a block-list observer
 * whose callback feeds loadBlockContacts. Adding a number manually writes to the block list on a
 * background thread and then calls onResume again on the UI thread, so the list is reloaded
 * through the same observer path.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvanix.infotech.iDialer.Activity.Ios_Call_Permission_Activity
import com.ralvanix.infotech.iDialer.Adapter.Ios_Call_Block_Adapter
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_BlockList_Models
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.observer.Ios_Block_list_Observer
import com.ralvanix.infotech.iDialer.views.Ios_Autofill_RecyclerView

import java.util.ArrayList

class Ios_Call_Blocker_Activity : AppCompatActivity() {

    /**
     * Stays null until the first list arrives, and later lists are pushed into this same adapter.
     */
    var iosBlockAdapter: Ios_Call_Block_Adapter? = null
    var ll_add_block: LinearLayout? = null
    var ll_back: LinearLayout? = null
    var ll_empty_callBlock: LinearLayout? = null
    var rv_call_block: Ios_Autofill_RecyclerView? = null
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_ios_call_blocker)
        this.Banner_Ad()
        ll_back = findViewById<LinearLayout>(R.id.ll_back)
        ll_add_block = findViewById<LinearLayout>(R.id.ll_add_block)
        ll_empty_callBlock = findViewById<LinearLayout>(R.id.ll_empty_callBlock)
        rv_call_block = findViewById<Ios_Autofill_RecyclerView>(R.id.rv_call_block)
        // Back is routed through onBackPressed, so it behaves exactly like the system back button.
        ll_back!!.setOnClickListener { view -> goBack(this, view) }
        ll_add_block!!.setOnClickListener { view ->
            showAddOptionsDialog(
                this,
                view
            )
        }
    }

    private fun Banner_Ad() {
        // The !! throws if the banner service has no instance yet.
        val instance = Banner_Ad_Service.instance!!
        val relativeLayout = findViewById<RelativeLayout>(R.id.adView)
        instance.show_Banner(
            this,
            relativeLayout,
            findViewById<LinearLayout>(R.id.banner_container)
        )
    }

    /**
     * The first call sets up the empty view, layout manager and adapter together, and every later
     * call only swaps the data. A null list is passed straight through to the adapter in both
     * cases.
     */
    fun loadBlockContacts(arrayList: ArrayList<Ios_BlockList_Models>?) {
        val iosCallBlockAdapter: Ios_Call_Block_Adapter? = iosBlockAdapter
        if (iosCallBlockAdapter == null) {
            rv_call_block!!.setEmptyView(ll_empty_callBlock)
            rv_call_block!!.setLayoutManager(
                LinearLayoutManager(
                    this
                )
            )
            iosBlockAdapter =
                Ios_Call_Block_Adapter(this, arrayList)
            rv_call_block!!.setAdapter(iosBlockAdapter)
            return
        }
        iosCallBlockAdapter!!.setNewData(arrayList)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // When the check fails, finish() removes this screen from the back stack, and the return
        // stops the observer from starting.
        if (!Ios_Constant.isAppDefaultSet(this)) {
            startActivity(
                Intent(
                    this,
                    Ios_Call_Permission_Activity::class.java
                )
            )
            finish()
            return
        }
        // A new observer is created on every resume, including the manual resumes triggered after
        // adding a number.
        Ios_Block_list_Observer(this).startObserver { list ->
            loadBlockContactsCallback(this, list)
        }
    }

    companion object {
        /**
         * Calls onResume directly, so the permission check and list reload run again without any
         * lifecycle change.
         */
        fun resumeActivity(activity: Ios_Call_Blocker_Activity) {
            activity.onResume()
        }

        private fun showAddOptionsDialog(activity: Ios_Call_Blocker_Activity, view: View?) {
            val dialog = Dialog(
                activity,
                androidx.appcompat.R.style.Base_Theme_AppCompat_Dialog_MinWidth
            )
            // FEATURE_NO_TITLE must be requested before setContentView, and the transparent
            // ColorDrawable lets the layout's own background show.
            dialog.requestWindowFeature(1)
            dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_select_type)
            val txtAddManually = dialog.findViewById<TextView>(R.id.txt_add_manually)
            val txtAddContact = dialog.findViewById<TextView>(R.id.txt_add_contact)
            txtAddManually.setOnClickListener { clickedView ->
                openNumberInputDialog(
                    activity,
                    dialog,
                    clickedView
                )
            }
            txtAddContact.setOnClickListener { clickedView ->
                openFavouriteAddScreen(
                    activity,
                    dialog,
                    clickedView
                )
            }
            dialog.show()
        }

        private fun goBack(activity: Ios_Call_Blocker_Activity, view: View?) {
            activity.onBackPressed()
        }

        private fun openNumberInputDialog(
            activity: Ios_Call_Blocker_Activity,
            dialog: Dialog,
            view: View?
        ) {
            // The number typed into the input dialog goes to the block-list thread, and the
            // options dialog closes as soon as the input dialog opens.
            Ios_Dialog.openNumberInputDialog(
                activity,
                "Block call From"
            ) { number ->
                startBlockNumberThread(
                    activity,
                    number
                )
            }
            dialog.dismiss()
        }

        private fun startBlockNumberThread(
            activity: Ios_Call_Blocker_Activity,
            number: String?
        ) {
            // The block-list write runs off the main thread, and its UI refresh is posted back in
            // addNumberToBlocklist.
            Thread {
                addNumberToBlocklist(
                    activity,
                    number
                )
            }.start()
        }

        private fun openFavouriteAddScreen(
            activity: Ios_Call_Blocker_Activity,
            dialog: Dialog,
            view: View?
        ) {
            // The launch intent is handed to the interstitial ad service rather than started
            // directly, and the from extra tells the add screen it was opened from blocking.
            Interstitial_Ad_Service.getInstance()!!.open_activity(
                activity,
                Intent(
                    activity,
                    Ios_Favourite_Add_Activity::class.java
                ).putExtra(
                    "from",
                    Ios_Favourite_Add_Activity.fromBLock
                )
            )
            dialog.dismiss()
        }

        private fun loadBlockContactsCallback(
            activity: Ios_Call_Blocker_Activity,
            arrayList: ArrayList<Ios_BlockList_Models>?
        ) {
            activity.loadBlockContacts(arrayList)
        }

        fun addNumberToBlocklist(
            activity: Ios_Call_Blocker_Activity,
            number: String?
        ) {
            Ios_Phone_Book.addToBlocklist(activity, number)
            // onResume touches views and may start an activity, so it is posted to the main thread
            // instead of being run on the worker thread.
            activity.runOnUiThread {
                resumeActivity(
                    activity
                )
            }
        }
    }
}
