/*
 * Shows the details screen for one contact, or for a number reached from call history when the
 * "show_logs" extra is true. onCreate binds every view into companion-object fields and reads the
 * intent extras. Each onResume either redirects to the permission screen or calls showDetails.
 * showDetails fills call-log rows, then starts a contact observer and an email observer; their
 * callbacks (ContactListener.onDone and showEmails) fill the number and email rows and the shared
 * numberList and emailList. The companion handlers read those lists and fields, so onCreate must
 * run before any callback or click.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.ralvanix.infotech.iDialer.Activity.Ios_Call_Permission_Activity
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_detail
import com.ralvanix.infotech.iDialer.Model.recent.Ios_Recent_History_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility
import com.ralvanix.infotech.iDialer.Utill.Ios_Utils
import com.ralvanix.infotech.iDialer.observer.Ios_Contact_Email_Observer
import com.ralvanix.infotech.iDialer.observer.Ios_Contact_Observer
import com.ralvanix.infotech.iDialer.views.Ios_Circular_Contact_View

import java.util.ArrayList
import java.util.Locale

/**
 * Activity whose state lives in its companion object, so every helper and listener reaches views
 * through static fields rather than the instance.
 */
class Ios_Contact_Detail_Activity : AppCompatActivity() {
    /**
     * Binds views and wires click handlers only; data loading is left to onResume so it reruns
     * after returning from an external editor.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_contact_detail)
        // Must be set before any observer callback or row click, since companion helpers cast this
        // field to Activity.
        context = this
        Banner_Ad()
        txt_contact_detail = findViewById(R.id.txt_contact_detail)
        txt_existing_detail = findViewById(R.id.txt_existing_detail)
        txt_share_detail = findViewById(R.id.txt_share_detail)
        txt_add_fav_detail = findViewById(R.id.txt_add_fav_detail)
        txt_delete_detail = findViewById(R.id.txt_delete_detail)
        txt_block_detail = findViewById(R.id.txt_block_detail)
        txt_detail_name = findViewById(R.id.txt_detail_name)
        layout_email = findViewById(R.id.layout_email)
        layout_contacts = findViewById(R.id.layout_contacts)
        layout_logs = findViewById(R.id.layout_logs)
        ll_layout =findViewById(R.id.ll_layout)
        cv_email_detail = findViewById(R.id.cv_email_detail)
        cv_contact_detail = findViewById(R.id.cv_contact_detail)
        cv_call_list = findViewById(R.id.cv_call_list)
        cv_detail_message = findViewById(R.id.cv_detail_message)
        cv_detail_call = findViewById(R.id.cv_detail_call)
        cv_detail_whatsapp = findViewById(R.id.cv_detail_whatsapp)
        cv_detail_email = findViewById(R.id.cv_detail_email)
        img_contact_details_contact = findViewById(R.id.img_contact_details_contact)
        tv_title = findViewById(R.id.tv_title)
        ll_back = findViewById(R.id.ll_back)
        ll_edit = findViewById(R.id.ll_edit)
        ll_existing_detail = findViewById(R.id.ll_existing_detail)
        ll_share_detail = findViewById(R.id.ll_share_detail)
        ll_add_fav_detail = findViewById(R.id.ll_add_fav_detail)
        ll_delete_detail = findViewById(R.id.ll_delete_detail)
        ll_block_detail = findViewById(R.id.ll_block_detail)
        ll_contact_detail = findViewById(R.id.ll_contact_detail)
         // "phone_number" may be null when the screen opens for a saved contact; later log-mode
         // code and toggleBlock rely on it.
         string_poNumber =  intent.getStringExtra("phone_number")
         booleanShowLogs = intent.getBooleanExtra("show_logs", false)
        if (booleanShowLogs) {
            cv_call_list!!.visibility = View.VISIBLE
        } else {
            cv_call_list!!.visibility = View.GONE
            // "contact_id" is read only in contact mode; in log mode the id is derived from the
            // number in showDetails instead.
            stringDefault_contact = intent.getStringExtra("contact_id")
            // With the call list hidden, the contact card gets 8dp side margins, a 5dp top margin
            // and no bottom margin.
            val params = cv_contact_detail!!.layoutParams as LinearLayout.LayoutParams
            params.setMargins(Ios_Constant.dpToPx(8), Ios_Constant.dpToPx(5), Ios_Constant.dpToPx(8), 0)
            cv_contact_detail!!.layoutParams = params
        }
        tv_title!!.text = intent.getStringExtra("title")
        // Each handler is a companion function receiving this activity, keeping the listener
        // lambdas free of instance state.
        ll_back!!.setOnClickListener { goBack(this, it) }
        ll_edit!!.setOnClickListener { editContact(this, it) }
        txt_detail_name!!.setOnLongClickListener { copyContactName(this, it) }
        cv_detail_message!!.setOnClickListener { sendSms(this, it) }
        cv_detail_call!!.setOnClickListener { callContact(this, it) }
        cv_detail_whatsapp!!.setOnClickListener { openWhatsApp(this, it) }
        cv_detail_email!!.setOnClickListener { sendEmail(this, it) }
        txt_contact_detail!!.setOnClickListener { addContact(this, it) }
        txt_existing_detail!!.setOnClickListener { insertOrEditContact(this, it) }
        txt_share_detail!!.setOnClickListener { shareContactLookup(this, it) }
        txt_add_fav_detail!!.setOnClickListener { toggleFavourite(this, it) }
        txt_delete_detail!!.setOnClickListener { confirmDelete(this, it) }
        txt_block_detail!!.setOnClickListener { toggleBlock(this, it) }
    }

    /**
     * Receives the contact's phone rows, favourite flag, lookup key and photo from
     * Ios_Contact_Observer and rebuilds the name, avatar, action buttons and number rows.
     */
    internal class ContactListener : Ios_Contact_Observer.ContactAsyncObserverListener {
        @SuppressLint("RestrictedApi")
        override fun onDone(contact_detail: ArrayList<Ios_Contact_detail>, isFav: Boolean, lookupKey: String?, userPhoto: Bitmap?) {
            // Cached so toggleFavourite and shareContact act on the values from the latest load.
            booleanFav = isFav
            stringLookupKey = lookupKey
            val conname: String?
            conname = if (booleanShowLogs) {
                Ios_Phone_Book.getDisplayName(context as Activity, string_poNumber)
            } else {
                Ios_Phone_Book.getDisplayNameByID(context as Activity, stringContact!!)
            }
            // A null name means no saved contact was found, so the raw number stands in as the
            // title.
            if (conname == null) {
                txt_detail_name!!.text = string_poNumber
            } else {
                txt_detail_name!!.text = conname
            }

            // Avatar order: unknown icon when there is no name, the contact photo when one exists,
            // otherwise a letter tile.
            if (conname == null) {
                img_contact_details_contact!!.imageView.setImageResource(R.drawable.icon_con_unknown)
            } else {
                if (userPhoto != null) {
                    img_contact_details_contact!!.setImageBitmap(userPhoto)
                } else {
                    // An empty but non-null name gets the letter "U" on the tile.
                    if (TextUtils.isEmpty(conname)) {
                        img_contact_details_contact!!.setTextAndBackgroundColor("U", Ios_Utils.getColorWrapper(context!!, R.color.img_bg))
                    } else {
                        // Only the first character is shown, upper-cased in the default locale;
                        // for example "anna" gives "A".
                        val nameStr = if (TextUtils.isEmpty(conname)) "" else conname.substring(0, 1).uppercase(Locale.getDefault())
                        img_contact_details_contact!!.setTextAndBackgroundColor(nameStr, Ios_Utils.getColorWrapper(context!!, R.color.img_bg))
                    }
                    img_contact_details_contact!!.setTextSize(33f)
                }
            }


            // The label names the opposite action, so a favourite contact shows "remove from
            // favourites".
            if (isFav)
                txt_add_fav_detail!!.text = (context as Activity).getResources().getString(R.string.remove_from_favourites)
            else
                txt_add_fav_detail!!.text = (context as Activity).getResources().getString(R.string.add_to_favourites)
            // Rows are removed first because onDone runs again after every resume and would
            // otherwise duplicate them.
            val llContacts = (context as Activity).findViewById<View>(R.id.layout_contacts) as LinearLayout
            llContacts.removeAllViews()
            // Non-empty results mean a saved contact: edit, share, favourite and delete are shown,
            // and the add, existing and block header rows are hidden.
            if (contact_detail.size != 0) {
                cv_detail_message!!.isEnabled = true
                cv_detail_call!!.isEnabled = true
                cv_detail_whatsapp!!.isEnabled = true
                ll_edit!!.visibility = View.VISIBLE
                ll_contact_detail!!.visibility = View.GONE
                ll_existing_detail!!.visibility = View.GONE
                ll_share_detail!!.visibility = View.VISIBLE
                ll_add_fav_detail!!.visibility = View.VISIBLE
                ll_delete_detail!!.visibility = View.VISIBLE
                ll_block_detail!!.visibility = View.GONE
                cv_contact_detail!!.visibility = View.VISIBLE
                for (i in contact_detail.indices) {
                    val detail = contact_detail[i]
                    // Appends to numberList without clearing; the clear happens in showDetails
                    // before the observers start.
                    numberList.add(detail.number)
                    // Inflated with no parent, then added to the container; each row reuses the
                    // number/email item layout.
                    val vContacts = (context as Activity).layoutInflater.inflate(R.layout.item_contact_details_number_email, null)
                    llContacts.addView(vContacts)
                    val txt_type = vContacts.findViewById<View>(R.id.txt_conDetail_type) as TextView
                    val txt_number = vContacts.findViewById<View>(R.id.txt_conDetail_number) as TextView
                    val txt_block = vContacts.findViewById<View>(R.id.txt_unblock_num) as TextView
                    val view_border = vContacts.findViewById<View>(R.id.view_borders)
                    // The divider is hidden only on the last row; with three numbers, index 2 has
                    // no border.
                    if (i == contact_detail.size - 1) view_border.visibility = View.GONE
                    // The per-number block control appears only when Ios_Constant.isAppDefaultSet
                    // returns true.
                    if (!Ios_Constant.isAppDefaultSet(context!!)) {
                        txt_block.visibility = View.GONE
                    } else {
                        txt_block.visibility = View.VISIBLE
                        // Label and colour follow the row's isBlocked flag, which the block
                        // actions update in place.
                        if (detail.isBlocked) {
                            txt_block.text = context!!.resources.getString(R.string.unblock_this_number)
                            txt_block.setTextColor(context!!.resources.getColor(R.color.btn_color, null))
                        } else {
                            txt_block.text = (context as Activity).getResources().getString(R.string.block_this_number)
                            txt_block.setTextColor(Color.RED)
                        }
                        // The lambda captures this row's detail and label, so confirming the
                        // dialog updates only this row.
                        txt_block.setOnClickListener { confirmBlockToggle(detail, txt_block, it) }
                    }
                    txt_type.text = detail.type
                    txt_number.text = detail.number
                    // Tapping a row calls that number; a long press copies it and returns true to
                    // consume the press.
                    vContacts.setOnClickListener { callNumberSimple(detail, it) }
                    vContacts.setOnLongClickListener { copyContactNumberSimple(detail, it) }
                }
            } else {
                // No phone rows. In contact mode the message, call and WhatsApp cards are simply
                // disabled; in log mode a fallback layout is built from the raw number.
                if (!booleanShowLogs) {
                    cv_detail_message!!.isEnabled = false
                    cv_detail_call!!.isEnabled = false
                    cv_detail_whatsapp!!.isEnabled = false
                } else {
                    // Log-mode fallback: offers adding a new contact or adding to an existing one,
                    // and hides the saved-contact actions.
                    ll_edit!!.visibility = View.GONE
                    ll_contact_detail!!.visibility = View.VISIBLE
                    ll_existing_detail!!.visibility = View.VISIBLE
                    ll_share_detail!!.visibility = View.GONE
                    ll_add_fav_detail!!.visibility = View.GONE
                    ll_delete_detail!!.visibility = View.GONE
                    if (!Ios_Constant.isAppDefaultSet(context!!)) {
                        ll_block_detail!!.visibility = View.GONE
                    } else {
                        ll_block_detail!!.visibility = View.VISIBLE
                        // The header block label mirrors the current block state of
                        // string_poNumber; this line requires that number to be non-null.
                        if (Ios_Phone_Book.isBlocked(context as Activity, string_poNumber!!)) {
                            txt_block_detail!!.text = (context as Activity).getResources().getString(R.string.unblock_this_number)
                            txt_block_detail!!.setTextColor((context as Activity).getResources().getColor(R.color.btn_color, null))

                        } else {
                            txt_block_detail!!.text = (context as Activity).getResources().getString(R.string.block_this_number)
                            txt_block_detail!!.setTextColor(Color.RED)
                        }
                    }

                    // Puts the raw number into numberList so the call, SMS and WhatsApp handlers
                    // have one entry to use directly.
                    if (string_poNumber != null) numberList.add(string_poNumber!!)
                    cv_contact_detail!!.visibility = View.GONE

                    // One synthetic row is built for the raw number, with its block control and
                    // divider hidden.
                    val vContacts = (context as Activity).layoutInflater.inflate(R.layout.item_contact_details_number_email, null)
                    llContacts.addView(vContacts)

                    val view_border = vContacts.findViewById<View>(R.id.view_borders)
                    val txt_block = vContacts.findViewById<View>(R.id.txt_unblock_num) as TextView
                    txt_block.visibility = View.GONE
                    view_border.visibility = View.GONE

                    val txt_type = vContacts.findViewById<View>(R.id.txt_conDetail_type) as TextView
                    val txt_number = vContacts.findViewById<View>(R.id.txt_conDetail_number) as TextView
                    // The type label is fixed to "Mobile" because no contact data exists to supply
                    // a real type.
                    txt_type.text = "Mobile"
                    txt_number.text = string_poNumber
                    vContacts.setOnClickListener { Ios_Phone_Book.makeCall(context as Activity, string_poNumber) }
                    vContacts.setOnLongClickListener { copyDisplayedNumber() }
                    // The action cards are enabled only if a number was added; a null
                    // string_poNumber leaves them disabled.
                    if (numberList.size != 0) {
                        cv_detail_message!!.isEnabled = true
                        cv_detail_call!!.isEnabled = true
                        cv_detail_whatsapp!!.isEnabled = true
                    } else {
                        cv_detail_message!!.isEnabled = false
                        cv_detail_call!!.isEnabled = false
                        cv_detail_whatsapp!!.isEnabled = false
                    }
                }
            }
        }
    }
    /**
     * Shows a banner ad in the adView and banner_container views through the shared
     * Banner_Ad_Service instance.
     */
    private fun Banner_Ad() {
        Banner_Ad_Service.instance!!.show_Banner(this, findViewById(R.id.adView), findViewById(R.id.banner_container))
    }
    /**
     * The default-app check runs on every resume; on failure the permission screen opens and this
     * one finishes so Back does not return to it.
     */
    override fun onResume() {
        super.onResume()
        if (!Ios_Constant.isAppDefaultSet(this)) {
            startActivity(Intent(this, Ios_Call_Permission_Activity::class.java))
            finish()
        } else {
            showDetails()
        }
    }

    /**
     * Rebuilds all dynamic content; because it runs on every resume, edits made in an external
     * contacts editor show up on return.
     */
    private fun showDetails() {
        // Both lists are cleared here only; the observer callbacks append to them afterwards.
        numberList.clear()
        emailList.clear()
        // In log mode the contact id is resolved from the phone number; otherwise the id passed in
        // the intent is used.
        stringContact = if(booleanShowLogs) Ios_Phone_Book.getContactId(this, string_poNumber) else stringDefault_contact
        val contactObserver: Ios_Contact_Observer
        val emailObserver: Ios_Contact_Email_Observer
        if (booleanShowLogs) {
            val llLogs = findViewById<View>(R.id.layout_logs) as LinearLayout
            llLogs.removeAllViews()
            // Log mode requires a serializable "contact" extra of type Ios_Recent_History_Model;
            // its details list supplies one row per call.
            val obj = intent.extras!!.getSerializable("contact") as Ios_Recent_History_Model
            val historyList = obj.details
            for (i in historyList.indices) {
                val his = historyList[i]
                val vLogs = layoutInflater.inflate(R.layout.item_contact_details_call_log, null)
                llLogs.addView(vLogs)
                val view_border = vLogs.findViewById<View>(R.id.view_border)
                val txt_date = vLogs.findViewById<TextView>(R.id.txt_date_log)
                // Each row shows the formatted call date, the call type text from
                // Ios_Phone_Book.getCallType, and the duration string as stored.
                txt_date.text = (Ios_Phone_Book.getTimeStr(his.callDate))

                val txt_type = vLogs.findViewById<TextView>(R.id.txt_call_log)
                val txt_time = vLogs.findViewById<TextView>(R.id.txt_call_time_log)

                txt_type.text = (Ios_Phone_Book.getCallType(his.callType))
                txt_time.text = his.callDuration

                // As with the number rows, only the last log entry hides its divider.
                if (i == historyList.size - 1) view_border.visibility = View.GONE
            }
        }
        // Both observers get the same stringContact; phone results arrive in
        // ContactListener.onDone and email results in showEmails.
        contactObserver = Ios_Contact_Observer(this, stringContact)
        contactObserver.startObserver(ContactListener())
        emailObserver = Ios_Contact_Email_Observer(this, stringContact)
        emailObserver.startObserver { emailRs ->
            showEmails(this@Ios_Contact_Detail_Activity, emailRs)
        }
    }
    /**
     * Static state shared by all instances and callbacks; each onCreate overwrites the view
     * references and context with the newest activity.
     */
    companion object {
        /**
         * Raw number from the intent; used for naming, blocking and adding contacts in log mode.
         */
        private var string_poNumber: String? = null
        /**
         * Mirrors the favourite state reported by the observer and is flipped locally by
         * toggleFavourite.
         */
        private var booleanFav = false
        private var stringContact: String? = null
        /**
         * Lookup key from the observer; sharing does nothing while it is null.
         */
        private var stringLookupKey: String? = null
        /**
         * Selects log mode (number from history) versus contact mode (id from the intent)
         * throughout the screen.
         */
        private var booleanShowLogs = false
        /**
         * Contact id from the intent, read only in contact mode and copied into stringContact by
         * showDetails.
         */
        private var stringDefault_contact: String? = null
        var txt_contact_detail: TextView? = null
        var txt_existing_detail: TextView? = null
        var txt_share_detail: TextView? = null
        var txt_add_fav_detail: TextView? = null
        var txt_delete_detail: TextView? = null
        var txt_block_detail: TextView? = null
        var txt_detail_name: TextView? = null
        var layout_email: LinearLayout?  = null
        var layout_contacts: LinearLayout? = null
        var layout_logs: LinearLayout? = null
        var cv_contact_detail: CardView? = null
        var cv_call_list: CardView? = null
        var cv_email_detail: CardView? = null
        var cv_detail_message: CardView? = null
        var cv_detail_call: CardView? = null
        var cv_detail_whatsapp: CardView? = null
        var cv_detail_email: CardView? = null
        var img_contact_details_contact: Ios_Circular_Contact_View? = null
        var tv_title: TextView? = null
        var ll_back: LinearLayout? = null
        var ll_edit: LinearLayout? = null
        var ll_layout: LinearLayout? = null
        var ll_existing_detail: LinearLayout? = null
        var ll_share_detail: LinearLayout? = null
        var ll_add_fav_detail: LinearLayout? = null
        var ll_delete_detail: LinearLayout? = null
        var ll_block_detail: LinearLayout? = null
        var ll_contact_detail: LinearLayout? = null
        /**
         * Numbers offered by the call, SMS and WhatsApp handlers; dialog positions index straight
         * into this list.
         */
        private val numberList = ArrayList<String>()
        /**
         * Email addresses offered by sendEmail, filled by showEmails.
         */
        private val emailList = ArrayList<String>()
        /**
         * The current activity, cast to Activity by helpers that receive no activity parameter.
         */
        var context:Context? = null


        /**
         * Long-press handler for the log-mode fallback row; copies string_poNumber and returns
         * true to consume the press.
         */
        private fun copyDisplayedNumber(): Boolean {
            Ios_Utility.copyText(context as Activity,"phoneNumber", string_poNumber)
            Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show()
            return true
        }

        /**
         * Sharing needs the lookup key from the observer, so taps before the first load or for
         * unsaved numbers do nothing.
         */
        private fun shareContact(context: Ios_Contact_Detail_Activity, view: View?) {
            if (stringLookupKey != null) Ios_Phone_Book.shareContact(context, stringLookupKey)
            }
        /**
         * The email address sits in the detail's number field, because showEmails reuses the phone
         * row model.
         */
        fun emailItemClicked(activity: Ios_Contact_Detail_Activity, detail: Ios_Contact_detail, view: View) {
            Ios_Phone_Book.openMailApp(activity, detail.number)
        }
        private fun goBack(activity: Ios_Contact_Detail_Activity, view: View?) {
            activity.onBackPressed()
        }
        /**
         * The dialog quotes the name currently shown in the header; only the confirm button leads
         * to deleteContact.
         */
        private fun confirmDelete(activity: Ios_Contact_Detail_Activity, v: View?) {
            Ios_Dialog.openAlertDialog(activity, "Delete", "Are you sure you want to delete ${txt_detail_name!!.text} ?", "Delete", "Cancel") { view -> deleteContact(activity, view) }
        }

        /**
         * Opens the system contact editor for stringContact, which must be a non-null numeric id
         * or the toLong conversion throws.
         */
        private fun editContact(activity: Ios_Contact_Detail_Activity, view: View?) {
            val intent = Intent(Intent.ACTION_EDIT)
            val uri: Uri?
            val contactID = stringContact
            uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID!!.toLong())
            intent.setData(uri)
            // "finishActivityOnSaveCompleted" asks the contacts editor to close after saving, so
            // the user lands back here and onResume reloads.
            intent.putExtra("finishActivityOnSaveCompleted", true)
            Interstitial_Ad_Service.getInstance()!!.open_activity(activity, intent)
        }
        /**
         * Copies the displayed name and returns true so the long press is consumed.
         */
        private fun copyContactName(activity: Ios_Contact_Detail_Activity, v: View?):Boolean {
            Ios_Utility.copyText(activity, "contactName",txt_detail_name!!.text.toString())
            Toast.makeText(activity, "Text copied", Toast.LENGTH_SHORT).show()
            return true
        }
        /**
         * Header block action for string_poNumber; only the header label changes, not the
         * per-number rows.
         */
        private fun blockNumber(activity: Ios_Contact_Detail_Activity, v: View?) {
            Ios_Phone_Book.addToBlocklist(activity, string_poNumber)
            txt_block_detail!!.text = activity.resources.getString(R.string.unblock_this_number)
            txt_block_detail!!.setTextColor(activity.resources.getColor(R.color.btn_color, null))
        }
        /**
         * Reverses blockNumber and sets the label back to "block", in the red colour resource.
         */
        private fun unblockNumber(activity: Ios_Contact_Detail_Activity, v: View?) {
            Ios_Phone_Book.deleteFromBlocklist(activity, string_poNumber)
            txt_block_detail!!.text = activity.resources.getString(R.string.block_this_number)
            txt_block_detail!!.setTextColor(activity.resources.getColor(R.color.red, null))
        }
        /**
         * Shared pattern of the number actions: no numbers does nothing, one number acts directly,
         * several open a chooser; with ["111", "222"], picking position 1 texts "222".
         */
        private fun sendSms(activity: Ios_Contact_Detail_Activity, v: View?) {
            val size = numberList.size
            if (size == 0) {
                return
            }
            if (size == 1) {
                Ios_Phone_Book.openMessageApp(activity, numberList[0])
                return
            }
            Ios_Dialog.openOptionDialog(
                activity,
                "Send SMS to",
                numberList,
                { position -> sendSmsAt(activity, position) }
            )
        }
        private fun openWhatsApp(activity: Ios_Contact_Detail_Activity, v: View?) {
            val size = numberList.size
            if (size == 0) {
                return
            }
            if (size == 1) {
                Ios_Phone_Book.openWa(activity, numberList[0])
                return
            }
            Ios_Dialog.openOptionDialog(
                activity,
                "Send WhatsApp SMS or Call in",
                numberList,
                { position -> openWhatsAppAt(activity, position) }
            )
        }
        /**
         * position comes from the chooser built over numberList, so it is a valid index as long as
         * the list is unchanged.
         */
        private fun sendSmsAt(activity: Ios_Contact_Detail_Activity, position: Int) {
            Ios_Phone_Book.openMessageApp(activity, numberList[position])
        }
        /**
         * Same 0/1/many rule as sendSms, placing a call instead.
         */
        private fun callContact(activity: Ios_Contact_Detail_Activity, v: View?) {
            val size = numberList.size
            if (size == 0) {
                return
            }
            if (size == 1) {
                Ios_Phone_Book.makeCall(activity, numberList[0])
                return
            }
            Ios_Dialog.openOptionDialog(
                activity,
                "Dial call in",
                numberList,
                { position -> callAt(activity, position) }
            )
        }
        private fun callAt(activity: Ios_Contact_Detail_Activity, position: Int) {
            Ios_Phone_Book.makeCall(activity, numberList[position])
        }
        private fun openWhatsAppAt(activity: Ios_Contact_Detail_Activity, position: Int) {
            Ios_Phone_Book.openWa(activity, numberList[position])
        }
        /**
         * Unlike the number actions, an empty email list shows a toast instead of silently
         * returning.
         */
        private fun sendEmail(activity: Ios_Contact_Detail_Activity, v: View?) {
            val size = emailList.size
            if (size == 0) {
                Toast.makeText(activity, "Email Id Is Empty", Toast.LENGTH_SHORT).show()
                return
            }
            if (size == 1) {
                Ios_Phone_Book.openMailApp(activity, emailList[0])
                return
            }
            Ios_Dialog.openOptionDialog(
                activity,
                "Send email in",
                emailList,
                { position -> Ios_Phone_Book.openMailApp(activity, emailList[position]) }
            )
        }
        /**
         * Starts a new contact prefilled with string_poNumber; if the launch throws
         * ActivityNotFoundException, a "not supported" toast appears instead.
         */
        private fun addContact(activity: Ios_Contact_Detail_Activity, view: View?) {
            try {
                val intent = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                intent.putExtra("finishActivityOnSaveCompleted", true)
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, string_poNumber)
                Interstitial_Ad_Service.getInstance()!!.open_activity(activity, intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(activity, activity.getString(R.string.add_contact_not_supported), Toast.LENGTH_SHORT).show()
            }
        }
        /**
         * ACTION_INSERT_OR_EDIT with the contact item type lets the user pick an existing contact
         * to receive string_poNumber, or create a new one.
         */
        private fun insertOrEditContact(activity: Ios_Contact_Detail_Activity, view: View?) {
            try {
                val intent = Intent(Intent.ACTION_INSERT_OR_EDIT)
                intent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
                intent.putExtra("finishActivityOnSaveCompleted", true)
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, string_poNumber)
                Interstitial_Ad_Service.getInstance()!!.open_activity(activity, intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(activity, activity.getString(R.string.add_contact_not_supported), Toast.LENGTH_SHORT).show()
            }
        }
        private fun shareContactLookup(activity: Ios_Contact_Detail_Activity, view: View?) {
            shareContact(activity,view)
        }
        /**
         * Flips the cached flag, then writes 0 (remove) or 1 (add) for stringContact, which must
         * be non-null; the label always names the next action.
         */
        private fun toggleFavourite(activity: Ios_Contact_Detail_Activity, view: View?) {
            if (booleanFav) {
                booleanFav = false
                Ios_Phone_Book.addRemoveFavById(activity, stringContact!!, 0)
                txt_add_fav_detail!!.text = activity.resources.getString(R.string.add_to_favourites)
            } else {
                booleanFav = true
                Ios_Phone_Book.addRemoveFavById(activity, stringContact!!, 1)
                txt_add_fav_detail!!.text = activity.resources.getString(R.string.remove_from_favourites)
            }
        }
        /**
         * The activity finishes whatever result Ios_Phone_Book.deleteContact returns.
         */
        private fun deleteContact(activity: Ios_Contact_Detail_Activity, v:View?) {
            val result = Ios_Phone_Book.deleteContact(activity, stringContact!!)
            if (result == 0) {
                activity.finish()
            } else {
                activity.finish()
            }
        }
        /**
         * The number's current blocked state decides whether the header opens an Unblock or a
         * Block confirmation.
         */
        private fun toggleBlock(activity: Ios_Contact_Detail_Activity, view: View?) {
            if (Ios_Phone_Book.isBlocked(activity, string_poNumber!!)) {
                Ios_Dialog.openAlertDialog(
                    activity,
                    "Unblock",
                    "Are you sure you want to Unblock this $string_poNumber ?",
                    "Unblock",
                    "Cancel",
                    { v -> unblockNumber(activity, v) }
                )
            } else {
                // Blocking needs a number; without one a toast is shown instead of the dialog.
                if (string_poNumber != null) {
                    Ios_Dialog.openAlertDialog(
                        activity,
                        "Block",
                        "Are you sure you want to Block this $string_poNumber ?",
                        "Block",
                        "Cancel",
                        { v -> blockNumber(activity, v) }
                    )
                } else {
                    Toast.makeText(activity.applicationContext, "Contact Number is Not Available", Toast.LENGTH_SHORT).show()
                }
            }
        }
        /**
         * Mirrors the phone-row building for emails: fills emailList, hides the block control on
         * every row, and hides the whole email card when no emails exist.
         */
        private fun showEmails(activity: Ios_Contact_Detail_Activity, contact_email: ArrayList<Ios_Contact_detail>) {
            if (contact_email.size != 0) {
                cv_detail_email!!.isEnabled = true
                cv_email_detail!!.visibility = View.VISIBLE
                val llEmails = activity.findViewById<View>(R.id.layout_email) as LinearLayout
                // Cleared before rebuilding because this callback runs after every resume.
                llEmails.removeAllViews()
                for (i in contact_email.indices) {
                    val detail = contact_email[i]
                    emailList.add(detail.number)
                    val vEmails = activity.layoutInflater.inflate(R.layout.item_contact_details_number_email, null)
                    llEmails.addView(vEmails)
                    val txt_type = vEmails.findViewById<View>(R.id.txt_conDetail_type) as TextView
                    val txt_email = vEmails.findViewById<View>(R.id.txt_conDetail_number) as TextView
                    val txt_unblock = vEmails.findViewById<View>(R.id.txt_unblock_num) as TextView
                    val view_border = vEmails.findViewById<View>(R.id.view_borders)
                    if (i == contact_email.size - 1) view_border.visibility = View.GONE
                    txt_unblock.visibility = View.GONE
                    txt_type.text = detail.type
                    txt_email.text = detail.number
                    vEmails.setOnClickListener { emailItemClicked(activity, detail, it) }
                    // Long press copies the address and returns true to consume the press.
                    vEmails.setOnLongClickListener {
                        Ios_Utility.copyText (activity,"email", detail.number)
                        Toast.makeText(activity, "Text copied", Toast.LENGTH_SHORT).show()
                        true
                    }
                }
            } else {
                cv_detail_email!!.isEnabled = false
                cv_email_detail!!.visibility = View.GONE
            }
        }
        /**
         * Calls the row's own number through the shared context, since row listeners receive no
         * activity.
         */
        fun callNumberSimple(contactDetail: Ios_Contact_detail, v: View?) {
            Ios_Phone_Book.makeCall(context as Activity, contactDetail.number)
        }
        /**
         * Copies the row's number and returns true to consume the long press.
         */
        private fun copyContactNumberSimple(contactDetail: Ios_Contact_detail, v: View?):Boolean {
            Ios_Utility.copyText(context as Activity, "phoneNumber", contactDetail.number)
            Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show()
            return true
        }
        /**
         * Marks the model blocked before updating the label, so the next tap on this row opens the
         * Unblock dialog.
         */
        private fun blockNumberAction(contactDetail: Ios_Contact_detail, txt_block:TextView, v: View?) {
            contactDetail.isBlocked = true
            Ios_Phone_Book.addToBlocklist(context as Activity, contactDetail.number)
            txt_block.text = (context as Activity).resources.getString(R.string.unblock_this_number)
            txt_block.setTextColor((context as Activity).resources.getColor(R.color.btn_color, null))
        }
        /**
         * Clears the model flag and restores the red "block" label on this row only.
         */
        private fun unblockNumberAction(contactDetail: Ios_Contact_detail, txt_unblock:TextView, v: View?) {
            contactDetail.isBlocked = false
            Ios_Phone_Book.deleteFromBlocklist(context as Activity, contactDetail.number)
            txt_unblock.text = (context as Activity).resources.getString(R.string.block_this_number)
            txt_unblock.setTextColor(Color.RED)
        }
        /**
         * Per-row counterpart of toggleBlock; the decision uses the row's cached isBlocked flag
         * rather than querying Ios_Phone_Book.
         */
        private fun confirmBlockToggle(contactDetail: Ios_Contact_detail, txt_block:TextView, v: View?) {
            if (!contactDetail.isBlocked) {
                // A row without a number shows a toast instead of a Block dialog.
                if (contactDetail.number != null) {
                    Ios_Dialog.openAlertDialog(
                        context as Activity,
                        "Block",
                        "Are you sure you want to Block this ${contactDetail.number} ?",
                        "Block",
                        "Cancel",
                        { view -> blockNumberAction(contactDetail, txt_block, view) })
                } else {
                    Toast.makeText(context!!.applicationContext, "Contact Number is Not Available", Toast.LENGTH_SHORT).show()
                }
            } else {
                Ios_Dialog.openAlertDialog(
                    context as Activity,
                    "Unblock",
                    "Are you sure you want to Unblock this ${contactDetail.number} ?",
                    "Unblock",
                    "Cancel",
                    { view -> unblockNumberAction(contactDetail, txt_block, view) }
                )
            }
        }
    }
}
