/*
 * Drives the favourites panel of Ios_Main_Activity. It looks up the panel's views once when it is
 * built, wires the add button, and sets up the list on the first loadFavContacts call. Later data
 * goes through refreshFav, which does nothing until loadFavContacts has created the adapter, so
 * loadFavContacts must run first. Row taps and delete taps come back through the FavouriteListener
 * handed to Ios_Favourite_Adapter. A delete only calls Ios_Phone_Book.removeFavById and does not
 * change the adapter's list here.
 */
package com.ralvanix.infotech.iDialer.Main_Controller

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity
import com.ralvanix.infotech.iDialer.Adapter.Ios_Favourite_Adapter
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Favourite_Add_Activity
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.views.Ios_Autofill_RecyclerView

import java.util.ArrayList

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * The property initializers look up views while the object is built, so the activity's layout with
 * these ids must already be set; a missing id makes the non-null cast throw.
 */
class Ios_Favourite(var activity:Ios_Main_Activity) {

    var rv_favourite: Ios_Autofill_RecyclerView =
        activity.findViewById(R.id.rv_favourite) as Ios_Autofill_RecyclerView
    var ll_empty: LinearLayout = activity.findViewById(R.id.ll_empty) as LinearLayout
    var rl_add_fav: RelativeLayout = activity.findViewById(R.id.rl_add_fav) as RelativeLayout
    /**
     * Stays null until the first loadFavContacts; that method's null check keeps the list setup
     * from running twice.
     */
    var ios_favourite_adapter: Ios_Favourite_Adapter? = null
    var rl_favourite: RelativeLayout = activity.findViewById(R.id.rl_favourite) as RelativeLayout


    init {

        // Opens the screen for picking a new favourite contact
        rl_add_fav.setOnClickListener {
            val intent = Intent(activity, Ios_Favourite_Add_Activity::class.java)
            intent.putExtra("from", Ios_Favourite_Add_Activity.fromFav)
            Interstitial_Ad_Service.getInstance()!!.third_activity(
                activity,
                intent
            )
        }
    }

    fun show()
    {

        rl_favourite.visibility = View.VISIBLE
        // bringToFront raises this panel above its siblings in the shared parent so it covers the
        // panel shown before; other panels are not hidden here.
        rl_favourite.bringToFront()
    }

    fun loadFavContacts(arrayList: ArrayList<Ios_Contact_Bean>) {
        // Setup runs only once, and on later calls arrayList is ignored, so updated data must go
        // through refreshFav.
        if (ios_favourite_adapter == null) {

            rv_favourite.setEmptyView(ll_empty)

            rv_favourite.layoutManager = LinearLayoutManager(activity)

            OverScrollDecoratorHelper.setUpOverScroll(rv_favourite, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
            ios_favourite_adapter = Ios_Favourite_Adapter(activity,
                arrayList,
                object : Ios_Favourite_Adapter.FavouriteListener {
                    override fun onDeleteClick(stringId: String?) {
                        // Expects a non-null id from the adapter; a null one throws here.
                        Ios_Phone_Book.removeFavById(activity, stringId!!)
                    }

                    override fun onViewClick(contactBean: Ios_Contact_Bean?, position: Int) {
                        val intent = Intent(activity, Ios_Contact_Detail_Activity::class.java)
                        // contactBean must be non-null; the detail screen gets the contact id and
                        // number, with logs turned off and the title set for this tab.
                        intent.putExtra("contact_id", contactBean!!.contactId)
                        intent.putExtra("phone_number", contactBean.phoneNumber)
                        intent.putExtra("show_logs", false)
                        intent.putExtra("title", "Favourites")

                        Interstitial_Ad_Service.getInstance()!!.third_activity(activity, intent)

                        // Sets the enter and exit animations for the pending activity transition.
                        activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
                    }

                })
            rv_favourite.adapter = ios_favourite_adapter
        }

    }

    /**
     * Silently does nothing until loadFavContacts has built the adapter.
     */
    fun refreshFav(arrayList: ArrayList<Ios_Contact_Bean>) {
        if (ios_favourite_adapter != null)
            ios_favourite_adapter!!.refresh(arrayList)
    }
}
