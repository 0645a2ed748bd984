/*
 * Shows all contacts in a searchable list with pinned section headers and a side index, then acts
 * on the tapped contact according to the "from" extra. onCreate sets the title and starts
 * Ios_All_Contact_Observer. onContactsLoaded builds an Ios_Contact_Adapter from the loaded list
 * and wires it to the list, its scroll listener and the side bar. onContactClicked then marks the
 * contact as a favourite, blocks its number, or returns its id to the caller.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.ralvanix.infotech.iDialer.Adapter.Ios_Contact_Adapter
import com.ralvanix.infotech.iDialer.ClickDispatcher2
import com.ralvanix.infotech.iDialer.FavouriteAddListener
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Ios_Utils
import com.ralvanix.infotech.iDialer.library.Ios_Pinned_Header
import com.ralvanix.infotech.iDialer.library.scroller.Ios_RecyclerView_sideName
import com.ralvanix.infotech.iDialer.observer.Ios_Add_Block_Observer
import com.ralvanix.infotech.iDialer.observer.Ios_All_Contact_Observer

import java.util.ArrayList

/**
 * Contact picker shared by favourites, the block list and speed dial. The "from" extra says what a
 * tapped contact is for: starred, blocked, or handed back as "contact_id".
 */
class Ios_Favourite_Add_Activity : AppCompatActivity() {

    /**
     * This value picks both the title and the click action. A missing extra (null) falls to the
     * favourite case in both.
     */
    var from: String? = null
    var ll_back: LinearLayout? = null
    var header_text: TextView? = null
    var et_search: EditText? = null
    var rv_pinned_header: Ios_Pinned_Header? = null
    var rv_sideName: Ios_RecyclerView_sideName? = null
    var contactAdapter: Ios_Contact_Adapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_favourite_add)
        from = intent.getStringExtra("from")
        ll_back = findViewById(R.id.ll_back)
        header_text = findViewById(R.id.header_text)
        et_search = findViewById(R.id.et_search)
        rv_pinned_header = findViewById(R.id.rv_pinned_header)
        rv_sideName = findViewById(R.id.rv_sideName)
        // For example, "speedDial" gives "Speed Dial", while "fav", null or any other value gives
        // "Add Favourite".
        header_text!!.text = if (from == fromBLock) "Block Contact" else if (from == fromSpeedDial) "Speed Dial" else "Add Favourite"
        ll_back!!.setOnClickListener(ClickDispatcher2(3, this))
        et_search!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // contactAdapter is null until the contacts are loaded, so typing before then
                // filters nothing.
                contactAdapter?.filter?.filter(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        Ios_All_Contact_Observer(this).startObserver(FavouriteAddListener(this))
    }

    companion object {
        const val fromFav = "fav"
        const val fromBLock = "block"
        const val fromSpeedDial = "speedDial"

        @JvmStatic
        fun onFavouriteAddClick(activity: Ios_Favourite_Add_Activity, view: View) {
            // The header's back control behaves like the system back.
            activity.onBackPressed()
        }

        @JvmStatic
        fun onContactsLoaded(
            activity: Ios_Favourite_Add_Activity,
            all: ArrayList<Ios_Contact_Bean>,
            favourites: ArrayList<Ios_Contact_Bean>
        ) {
            val list = activity.rv_pinned_header!!
            val adapter = Ios_Contact_Adapter(activity, all, FavouriteAddListener(activity))
            activity.contactAdapter = adapter
            list.setSideBarView(activity.rv_sideName)
            // The pinned header is inflated with list as its parent but is not attached, so it
            // gets the list's layout params without being added as a child.
            list.setPinnedHeaderView(LayoutInflater.from(activity).inflate(R.layout.item_side_header, list, false))
            adapter.setPinnedHeaderBackgroundColor(Ios_Utils.getColorWrapper(activity, R.color.all_screen_bg))
            adapter.setPinnedHeaderTextColor(Color.parseColor("#959191"))
            list.setAdapter(adapter)
            // The adapter doubles as the list's scroll listener, so it is told of every scroll of
            // the list.
            list.setOnScrollListener(adapter)
            list.setEnableHeaderTransparencyChanges(false)
            // The sections come from the adapter built just above, so the side bar matches the
            // list now shown.
            activity.rv_sideName!!.setSections(adapter.getSections())
        }

        @JvmStatic
        fun onContactClicked(activity: Ios_Favourite_Add_Activity, bean: Ios_Contact_Bean) {
            when (activity.from) {
                // Blocking works on the phone number, not the contact id, and this branch does not
                // call finish, so the screen stays open.
                fromBLock -> Ios_Add_Block_Observer(activity, bean.phoneNumber).startObserver(FavouriteAddListener(activity))
                fromSpeedDial -> {
                    // The caller gets the contact id under "contact_id" with RESULT_OK; leaving by
                    // back sends no such result.
                    activity.setResult(RESULT_OK, Intent().putExtra("contact_id", bean.contactId))
                    activity.finish()
                }
                else -> {
                    // This branch covers "fav" and also a null or unknown "from", which the title
                    // likewise shows as "Add Favourite".
                    Ios_Phone_Book.addRemoveFavById(activity, bean.contactId, 1)
                    activity.finish()
                }
            }
        }

        @JvmStatic
        fun onTaskDone(activity: Ios_Favourite_Add_Activity) {
            activity.finish()
        }
    }
}
