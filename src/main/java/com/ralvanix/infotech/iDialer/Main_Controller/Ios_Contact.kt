/*
 * Drives the contacts screen of the host activity. The constructor looks up its views and calls
 * callbacks, which wires the add button, the search field and the clear button. loadAllContacts
 * builds one Ios_Contact_Adapter on its first run and connects it to the pinned-header list and
 * the side letter index. refreshAllContact later pushes new data into that same adapter, and
 * search text reaches the adapter's filter on every keystroke. Until loadAllContacts has run,
 * contactAdapter is null, so typing, clearing and refreshing do nothing.
 */
package com.ralvanix.infotech.iDialer.Main_Controller

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity
import com.ralvanix.infotech.iDialer.Adapter.Ios_Contact_Adapter
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.Utill.Ios_Utils
import com.ralvanix.infotech.iDialer.library.Ios_Pinned_Header
import com.ralvanix.infotech.iDialer.library.scroller.Ios_ImageSection
import com.ralvanix.infotech.iDialer.library.scroller.Ios_RecyclerView_sideName
import com.ralvanix.infotech.iDialer.library.scroller.Ios_Section
import com.ralvanix.infotech.iDialer.views.Ios_Keyboard_EditText
import com.ralvanix.infotech.iDialer.views.Ios_Resize_Animation

import java.util.ArrayList

class Ios_Contact {
    /**
     * These sizes are used by revertAnimation. They start at 0, and the animation runs only when
     * all four are positive.
     */
    private var clearButtonHeight: Int = 0
    private var clearButtonWidth: Int = 0
    /**
     * Null until the first loadAllContacts call. Every reader here checks it first, which is why
     * the listeners skip their work until contacts are loaded.
     */
    var contactAdapter: Ios_Contact_Adapter? = null
    /**
     * Starts at -1, so the first touch on any section scrolls and vibrates.
     */
    private var lastPos: Int = -1
    private var searchBarHeight: Int = 0
    private var searchBarWidth: Int = 0
    lateinit var activity: Ios_Main_Activity
    lateinit var rl_contact: RelativeLayout
    lateinit var add_new_contact: RelativeLayout
    lateinit var et_searchCon: Ios_Keyboard_EditText
    lateinit var tvClear: TextView

    lateinit var list_contacts: Ios_Pinned_Header

    lateinit var rv_sideCon_name: Ios_RecyclerView_sideName
    lateinit var ll_empty_contact: LinearLayout

    /**
     * All views come from the activity's current layout, so the activity must already show a
     * layout holding these ids before this object is constructed.
     */
    constructor(activity: Ios_Main_Activity) {
        this.activity = activity
        this.rl_contact = this.activity.findViewById<RelativeLayout>(R.id.rl_contact)
        this.add_new_contact = this.activity.findViewById<RelativeLayout>(R.id.add_new_contact)
        this.et_searchCon = this.activity.findViewById<Ios_Keyboard_EditText>(R.id.et_searchCon)
        this.tvClear = this.activity.findViewById<TextView>(R.id.tvClear)
        this.list_contacts = this.activity.findViewById<Ios_Pinned_Header>(R.id.list_contacts)
        this.rv_sideCon_name = this.activity.findViewById<Ios_RecyclerView_sideName>(R.id.rv_sideCon_name)
        this.ll_empty_contact = this.activity.findViewById<LinearLayout>(R.id.ll_empty_contact)
  // Runs last because the listeners it installs read the view fields assigned above.
  callbacks()
    }
private fun callbacks() {

    this.add_new_contact.setOnClickListener { view -> openAddContact(this, view) }
    this.et_searchCon.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        }

        // Each change filters with the whole current text, not just the change, so deleting all
        // characters passes an empty string to the filter.
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            val charSequence2 = charSequence.toString()
            if (this@Ios_Contact.contactAdapter != null && this@Ios_Contact.contactAdapter!!.getFilter() != null) {
                this@Ios_Contact.contactAdapter!!.getFilter().filter(charSequence2)
            }
        }
    })
    // Hide the keyboard when the Enter key is released
    et_searchCon.setOnKeyListener(View.OnKeyListener { view, i, keyEvent ->
        if (keyEvent.getKeyCode() != 66 || keyEvent.getAction() != 1) {
            false
        } else {
            (this@Ios_Contact.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                et_searchCon.getWindowToken(),
                0
            )
            // Turning focusability off clears focus from the field, and restoring both flags right
            // after lets the user tap back into it. The keyboard is hidden first.
            et_searchCon.setFocusable(false)
            et_searchCon.setFocusable(true)
            et_searchCon.setFocusableInTouchMode(true)
            // Both branches return false, so the key event is never consumed and the field still
            // gets its default handling.
            false
        }
    })
    // The tap is handled by clearSearchText in the companion object.
    tvClear.setOnClickListener { view -> clearSearchText(this, view) }

}

     /**
      * Only the first call does anything. Once contactAdapter is set, later calls fall through
      * without change, and new data has to go through refreshAllContact.
      */
     fun loadAllContacts(arrayList: ArrayList<Ios_Contact_Bean>) {
        if (this.contactAdapter == null) {
             this.list_contacts.setEmptyView(this.ll_empty_contact)
            this.list_contacts.setSideBarView(this.rv_sideCon_name)
            this.list_contacts.setPinnedHeaderView(
                LayoutInflater.from(this.activity).inflate(
                    R.layout.item_side_header,
                    this.list_contacts,
                    false
                )
            )
            this.list_contacts.setEnableHeaderTransparencyChanges(false)
            // The click lambda passes each tapped contact, together with this instance, to
            // openContactDetail, so the companion method can reach activity.
            val contactAdapter2 = Ios_Contact_Adapter(
                this.activity, arrayList
            ) { contactBean -> openContactDetail(this, contactBean) }
            this.contactAdapter = contactAdapter2
            contactAdapter2.setPinnedHeaderBackgroundColor(
                Ios_Utils.getColorWrapper(
                    this.activity,
                    R.color.all_screen_bg
                )
            )
            this.contactAdapter!!.setPinnedHeaderTextColor(Color.parseColor("#959191"))
            this.list_contacts.setAdapter(this.contactAdapter)
            // The adapter also serves as the list's scroll listener, so it receives the list's
            // scroll events.
            this.list_contacts.setOnScrollListener(this.contactAdapter)
            this.list_contacts.setEnableHeaderTransparencyChanges(false)
            // The side index takes its sections from the adapter, so it can only be set once the
            // adapter exists.
            this.rv_sideCon_name.setSections(this.contactAdapter!!.getSections())
            this.rv_sideCon_name.setOnTouchSectionListener(object :
                Ios_RecyclerView_sideName.OnTouchSectionListener {
                override fun onTouchImageSection(i: Int, iosImageSection: Ios_ImageSection?) {}

                override fun onTouchLetterSection(i: Int, easySection: Ios_Section?) {
                    // A section whose pos is -1 is ignored entirely: no scroll, no vibration and
                    // no change to lastPos.
                    if (easySection!!.getPos() != -1) {
                        // Touches repeat while a finger slides over the index, so comparing with
                        // lastPos scrolls and gives a 50 ms buzz once per change. For example,
                        // touches at 2, 2 and 5 scroll and vibrate twice.
                        if (this@Ios_Contact.lastPos != easySection.getPos()) {
                            this@Ios_Contact.list_contacts.setSelection(
                                this@Ios_Contact.contactAdapter!!.getPositionForSection(
                                    easySection.getPos()
                                )
                            )
                            (this@Ios_Contact.activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                                VibrationEffect.createOneShot(50, -1)
                            )
                        }
                        // Set even when no scroll happened, so it always holds the last valid
                        // section touched.
                        this@Ios_Contact.lastPos = easySection.getPos()
                    }
                }
            })
            return
        }
    }

     fun refreshAllContact(arrayList: ArrayList<Ios_Contact_Bean>) {
        if (this.contactAdapter != null) {
            // Reuses the existing adapter with the new list. The side index is then reset from the
            // adapter, since the new list can yield different sections.
            this.contactAdapter!!.refresh(arrayList, "")
            this.rv_sideCon_name.setSections(this.contactAdapter!!.getSections())
        }
    }

     fun show() {
        this.rl_contact.setVisibility(View.VISIBLE)
        // Raises the contacts layout above its siblings in the same parent so it is drawn on top.
        this.rl_contact.bringToFront()
        if (this.et_searchCon.getEditableText().toString() != "") {
        }
    }

    /**
     * Widens the search field back to full width while the clear button shrinks to zero width,
     * both over 300 ms at an unchanged height. With searchBarWidth 600, clearButtonWidth 100 and
     * dpToPx(10) giving 30, the field grows from 470 to 600 and the button shrinks from 100 to 0.
     */
    private fun revertAnimation() {
        if (this.searchBarWidth > 0 && this.searchBarHeight > 0 && this.clearButtonWidth > 0 && this.clearButtonHeight > 0) {
            val animation: Animation = Ios_Resize_Animation(
                this.et_searchCon,
                (this.searchBarWidth - this.clearButtonWidth - Ios_Constant.dpToPx(10)).toFloat(),
                this.searchBarHeight.toFloat(),
                this.searchBarWidth.toFloat(),
                this.searchBarHeight.toFloat()
            )
            animation.setDuration(300)
            this.et_searchCon.startAnimation(animation)
            val animation2: Animation = Ios_Resize_Animation(
                this.tvClear,
                this.clearButtonWidth.toFloat(),
                this.clearButtonHeight.toFloat(),
                0.0f,
                this.clearButtonHeight.toFloat()
            )
            animation2.setDuration(300)
            this.tvClear.startAnimation(animation2)
        }
    }




    companion object {
      
         private fun openAddContact(ioS_Contact: Ios_Contact, view: View?) {
            try {
                val intent = Intent(
                    Intent.ACTION_INSERT,
                    ContactsContract.Contacts.CONTENT_URI
                )
                // The contacts app uses this extra to return to the caller once the new contact is
                // saved.
                intent.putExtra("finishActivityOnSaveCompleted", true)
                Interstitial_Ad_Service.getInstance()!!.third_activity(ioS_Contact.activity, intent)
            } catch (e: ActivityNotFoundException) {
                // Only ActivityNotFoundException is caught; it is raised when no installed app
                // handles the insert intent. The user then sees a short toast.
                e.printStackTrace()
                Toast.makeText(
                    ioS_Contact.activity,
                    ioS_Contact.activity.getString(R.string.add_contact_not_supported),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

         /**
          * Does nothing at all, not even clearing the text, if the adapter or its filter is
          * missing. It filters with an empty string first; setText then fires onTextChanged, which
          * filters with an empty string again.
          */
         private fun clearSearchText(ioS_Contact: Ios_Contact, view: View?) {
            if (ioS_Contact.contactAdapter != null && ioS_Contact.contactAdapter!!.getFilter() != null) {
                ioS_Contact.contactAdapter!!.getFilter().filter("")
                ioS_Contact.et_searchCon.setText("")
                ioS_Contact.revertAnimation()
                val inputMethodManager =
                    ioS_Contact.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Uses the same keyboard hide and focus toggle as the Enter key path in callbacks,
                // so both ways of leaving search end in the same state.
                inputMethodManager.hideSoftInputFromWindow(ioS_Contact.et_searchCon.getWindowToken(), 0)
                ioS_Contact.et_searchCon.setFocusable(false)
                ioS_Contact.et_searchCon.setFocusable(true)
                ioS_Contact.et_searchCon.setFocusableInTouchMode(true)
            }
        }

         fun openContactDetail(
            ioS_Contact: Ios_Contact,
            easyContactBean: Ios_Contact_Bean
        ) {
            val intent = Intent(
                ioS_Contact.activity,
                Ios_Contact_Detail_Activity::class.java
            )
            // The receiving screen gets the contact only through these extra keys, so renaming a
            // key here means the new name must also be used where it is read.
            intent.putExtra("contact_id", easyContactBean.contactId)
            intent.putExtra("phone_number", easyContactBean.phoneNumber)
            intent.putExtra("show_logs", false)
            intent.putExtra(
                "title",
                "Contacts"
            )
            Interstitial_Ad_Service.getInstance()!!.third_activity(ioS_Contact.activity, intent)
            // Replaces the default transition with the left_to_right and right_to_left animations.
            // The call must follow the launch request for the animations to apply to it.
            ioS_Contact.activity.overridePendingTransition(
                R.anim.left_to_right,
                R.anim.right_to_left
            )
        }
    }
}
