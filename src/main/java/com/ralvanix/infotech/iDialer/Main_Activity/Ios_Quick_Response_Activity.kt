/*
 * Shows the user's saved quick responses in a list and lets them add new ones. onCreate binds the
 * views, starts the banner ad, and reads the "quickResList" list from Ios_Tiny_db on a background
 * thread. It then hands the list to the UI thread, where setAdapters builds the adapter. New
 * entries come from an input dialog and go to the adapter's addQuickResponse, so they only land
 * once the adapter exists.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvanix.infotech.iDialer.Adapter.Ios_Quick_Adapter
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_Quick_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog
import com.ralvanix.infotech.iDialer.Utill.Ios_Tiny_db
import com.ralvanix.infotech.iDialer.views.Ios_Autofill_RecyclerView

class Ios_Quick_Response_Activity : AppCompatActivity() {
    var ll_back: LinearLayout? = null
    var iosTinyDb: Ios_Tiny_db? = null
    var rv_quick_response: Ios_Autofill_RecyclerView? = null
    var ll_empty: LinearLayout? = null
    var ios_quick_adapter: Ios_Quick_Adapter? = null
    var ll_add_quick: LinearLayout? = null

    private fun Banner_Ad() {
        val m = Banner_Ad_Service.instance!!
        m.show_Banner(this,
                findViewById<RelativeLayout>(R.id.adView),
                findViewById<LinearLayout>(R.id.banner_container))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_quick_response)
        Banner_Ad()
        rv_quick_response = findViewById(R.id.rv_quick_response)
        ll_empty = findViewById(R.id.ll_empty)
        ll_back = findViewById(R.id.ll_back)
        ll_add_quick = findViewById(R.id.ll_add_quick)

        iosTinyDb = Ios_Tiny_db(this)

        ll_back!!.setOnClickListener { onBackClick(it) }
        ll_add_quick!!.setOnClickListener { onAddClick(it) }
        // The stored list is read off the main thread, and only the adapter setup is posted back
        // with runOnUiThread, since views must be touched on the UI thread.
        Thread(Runnable {
            val quickResModels = iosTinyDb!!.getListObject("quickResList", Ios_Quick_Model::class.java)
            runOnUiThread { showQuickResponses(quickResModels) }
        }).start()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onAddClick(view: View) {
        Ios_Dialog.openInputAlertDialog(this@Ios_Quick_Response_Activity, "Add quick response", "Add", "Cancel") { s ->
            addQuickResponseFromInput(s)
        }
    }

    fun addQuickResponseFromInput(s: String?) {
        // Input given before the background load has built the adapter is dropped, not queued.
        if (ios_quick_adapter != null) {
            ios_quick_adapter!!.addQuickResponse(Ios_Quick_Model(s!!, true))
        }
    }

    private fun showQuickResponses(quickResModels: ArrayList<*>?) {
        setAdapters(quickResModels)
    }

    fun setAdapters(quickResModels: ArrayList<*>?) {
        // The null check makes setup run once, so a second call keeps the first adapter and
        // ignores the new list.
        if (ios_quick_adapter == null) {
            rv_quick_response!!.setEmptyView(ll_empty)
            val llm = LinearLayoutManager(this)
            rv_quick_response!!.layoutManager = llm
            // The cast assumes the stored items are Ios_Quick_Model, the class passed to
            // getListObject; a null list fails this cast because the target type is non-null.
            @Suppress("UNCHECKED_CAST")
            ios_quick_adapter = Ios_Quick_Adapter(this, iosTinyDb!!, quickResModels as ArrayList<Ios_Quick_Model>)
            rv_quick_response!!.adapter = ios_quick_adapter
        }
    }
}
