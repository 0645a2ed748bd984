/*
 * Shows a screen after a call ends, with the other party's name, photo, call outcome and quick
 * actions: message, call back, WhatsApp, block or unblock, and add as a contact, alongside a
 * native ad. onCreate binds the views, fills them first from the static contact fields of
 * Ios_Call_Service, and starts Ios_Post_Call_Log_Observer for the number passed in the intent.
 * When the observer hands back a list, onHistoryLoadedAction either closes the screen or passes
 * the first record to init, which replaces the photo, the block label, the call-type line and the
 * display name. The click handlers live in the companion object and take the activity as an
 * argument. Most of them close the screen once they have acted.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CallLog
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Ads.Service_Native_Ad_Service
import com.ralvanix.infotech.iDialer.Model.recent.Ios_History_detail
import com.ralvanix.infotech.iDialer.Model.recent.Ios_Recent_History_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility
import com.ralvanix.infotech.iDialer.Utill.Ios_Utils
import com.ralvanix.infotech.iDialer.observer.Ios_Post_Call_Log_Observer
import com.ralvanix.infotech.iDialer.services.Ios_Call_Service
import com.ralvanix.infotech.iDialer.views.Ios_Circular_Contact_View

import java.util.ArrayList
import java.util.Locale

class Ios_Post_Call_Activity : AppCompatActivity() {

    var cv_message: CardView? = null
    var cv_call: CardView? = null
    var cv_whatsapp: CardView? = null
    var cv_block: CardView? = null
    var cv_main: CardView? = null
    var ll_layout: LinearLayout? = null
    /**
     * Starts as the "number" intent extra and is replaced by the history record's phoneNumber in
     * init; the message, call, WhatsApp, block and add-contact handlers all read it.
     */
    private var stringNumber: String? = null

    var txt_user_name: TextView? = null
    var txt_user_time: TextView? = null
    var txt_blocks: TextView? = null
    var txt_new_add: TextView? = null

    var iv_close: ImageView? = null

    var iosCircularContactView: Ios_Circular_Contact_View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_post_call)
        // Stores this instance in the companion's static field; addNewContactAction reads it back
        // to show its error toast.
        activity = this

        // Must come after setContentView, because showNative looks up its ad containers in this
        // layout.
        showNative()

        iosCircularContactView = findViewById(R.id.circularContactView)
        cv_main = findViewById(R.id.cv_main)
        txt_user_name = findViewById(R.id.txt_user_name)
        txt_user_time = findViewById(R.id.txt_user_time)
        txt_new_add = findViewById(R.id.txt_new_add)
        iv_close = findViewById(R.id.iv_close)
        cv_message = findViewById(R.id.cv_message)
        cv_call = findViewById(R.id.cv_call)

        cv_whatsapp = findViewById(R.id.cv_whatsapp)
        cv_block = findViewById(R.id.cv_block)
        ll_layout = findViewById(R.id.ll_layout)
        txt_blocks = findViewById(R.id.txt_blocks)

        // May be null when the launching intent carries no "number" extra; the observer receives
        // this value as is.
        stringNumber = intent.getStringExtra("number")
        iv_close!!.setOnClickListener { closeActivityAction(this, it) }

        // Placeholder text from the call service's static fields, shown until setDisplayName and
        // setTimeDuration overwrite it after the history loads.
        txt_user_name!!.text = Ios_Call_Service.contant_name
        txt_user_time!!.text = Ios_Call_Service.contant_number

        cv_whatsapp!!.setOnClickListener { openWhatsappAction(this, it) }
        cv_block!!.setOnClickListener { onBlockToggleAction(this, it) }
        cv_call!!.setOnClickListener { makeCallAction(this, it) }
        cv_message!!.setOnClickListener { openMessageAppAction(this, it) }
        txt_new_add!!.setOnClickListener { addNewContactAction(this, it) }

        val imageBitmap = Ios_Call_Service.contant_image
        iosCircularContactView!!.setImageBitmap(imageBitmap)

        // Fills the screen from the call log once the finished call shows up there
        Ios_Post_Call_Log_Observer(applicationContext, stringNumber).startObserver { arrayList ->
            onHistoryLoadedAction(this, arrayList)
        }
    }

    private fun hideWhatsappIconIfNotFound() {
        if (!Ios_Utility.checkAppIsInstalledOrNot(this, "com.whatsapp") && !Ios_Utility.checkAppIsInstalledOrNot(
                this,
                "com.whatsapp.w4b",
            )
        ) {
        }
    }

    /**
     * Picks the avatar in order: the stored photo URI, then the name's first letter on a coloured
     * circle, then the unknown-contact icon. It then refreshes the block label and the text lines
     * from this history record.
     */
    private fun init(contactHistoryBean: Ios_Recent_History_Model) {
        stringNumber = contactHistoryBean.phoneNumber
        val photoId = contactHistoryBean.photoId
        val cName = contactHistoryBean.displayNameForNotification

        if (photoId != null) {
            Glide.with(applicationContext).load(Uri.parse(photoId)).circleCrop().error(R.drawable.icon_con_unknown).into(iosCircularContactView!!.getImageView())

        } else if (cName != null) {
            // For example, a name of "anita" gives "A"; an empty name gives a blank circle with
            // only the background colour.
            var initial = if (TextUtils.isEmpty(cName)) "" else cName.substring(0, 1).uppercase(Locale.getDefault())
            iosCircularContactView!!.setTextAndBackgroundColor(initial, Ios_Utils.getColorWrapper(this, R.color.img_bg))
            iosCircularContactView!!.setTextSize(33f)
        } else {
            Glide.with(applicationContext).load(R.drawable.icon_con_unknown).into(iosCircularContactView!!.getImageView())
        }

        hideWhatsappIconIfNotFound()

        cv_main!!.setOnClickListener { closeOnClickAction(this, it) }

        // The label reflects the blocklist when the history loads; onBlockToggleAction checks the
        // blocklist again at tap time, so the dialog follows the current state.
        if (Ios_Phone_Book.isBlocked(this, stringNumber)) {
            txt_blocks!!.text = "Unblock"
        } else {
            txt_blocks!!.text = "Block"
        }


        // If setTimeDuration throws, for example on an empty details list, setDisplayName is
        // skipped and the placeholder text from onCreate stays on screen.
        try {
            setTimeDuration(contactHistoryBean)
            setDisplayName(cName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null name counts as an unknown caller: it shows the number and the "add new" link with no
     * bottom padding. A known name hides the link and adds 10dp of bottom padding.
     */
    private fun setDisplayName(str: String?) {
        if (str != null) {
            txt_new_add!!.visibility = View.GONE
            ll_layout!!.setPadding(0, 0, 0, Ios_Constant.dpToPx(10))
            txt_user_name!!.text = str
        } else {
            txt_new_add!!.visibility = View.VISIBLE
            ll_layout!!.setPadding(0, 0, 0, 0)
            txt_user_name!!.text = stringNumber
        }
    }

    private fun setTimeDuration(contactHistoryBean: Ios_Recent_History_Model) {
        // Only the first detail entry of the record is used to decide the call-type text.
        val historyDetail: Ios_History_detail = contactHistoryBean.details[0]
        txt_user_time!!.text = getCallType(historyDetail.callType, Ios_Call_Service.contant_number)
    }

    /**
     * Missed, rejected and blocked calls map to fixed labels. Any other type, such as incoming or
     * outgoing, returns the second argument unchanged, so the caller's number is shown instead.
     */
    fun getCallType(type: Int, callType: String?): String? {
        var callType = callType
        when (type) {
            CallLog.Calls.MISSED_TYPE -> {
                callType = "Missed Call"
            }

            CallLog.Calls.REJECTED_TYPE -> {
                callType = "Rejected Call"
            }

            CallLog.Calls.BLOCKED_TYPE -> {
                callType = "Blocked Call"
            }
        }
        return callType
    }


    companion object {
        /**
         * Exposes the companion property as a plain static field to Java callers.
         */
        @JvmField
        var activity: Activity? = null

        private fun closeActivityAction(activity: Ios_Post_Call_Activity, view: View) {
            activity.finish()
        }

        private fun openWhatsappAction(activity: Ios_Post_Call_Activity, view: View) {
            Ios_Phone_Book.openWa(activity, activity.stringNumber)
        }

        /**
         * Only the first element is used, cast to Ios_Recent_History_Model. An empty list closes
         * the screen instead of showing partial data.
         */
        fun onHistoryLoadedAction(activity: Ios_Post_Call_Activity, contact_history_List: ArrayList<*>) {
            if (contact_history_List.size != 0) {
                activity.init(contact_history_List[0]!! as Ios_Recent_History_Model)
            } else {
                activity.finish()
            }
        }

        /**
         * There are three outcomes. A number already on the blocklist gets an unblock
         * confirmation. An unblocked non-null number gets a block confirmation. A null number that
         * is not on the blocklist only shows a toast.
         */
        private fun onBlockToggleAction(activity: Ios_Post_Call_Activity, view: View) {
            val number = activity.stringNumber
            if (Ios_Phone_Book.isBlocked(activity, number)) {
                Ios_Dialog.openAlertDialog(
                    activity, "Unblock", "Are you sure you want to Unblock this $number ?", "Unblock", "Cancel"
                ) { unblockAndCloseAction(activity, it) }
            } else if (number != null) {
                Ios_Dialog.openAlertDialog(
                    activity, "Block", "Are you sure you want to Block this $number ?", "Block", "Cancel"
                ) { blockAndCloseAction(activity, it) }
            } else {
                Toast.makeText(activity.applicationContext, "Contact Number is Not Available", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Runs only from the confirmation dialog's callback, then closes the screen.
         */
        private fun unblockAndCloseAction(activity: Ios_Post_Call_Activity, view: View) {
            Ios_Phone_Book.deleteFromBlocklist(activity, activity.stringNumber)
            activity.finish()
        }

        /**
         * Runs only from the confirmation dialog's callback, then closes the screen.
         */
        private fun blockAndCloseAction(activity: Ios_Post_Call_Activity, view: View) {
            Ios_Phone_Book.addToBlocklist(activity, activity.stringNumber)
            activity.finish()
        }

        private fun makeCallAction(activity: Ios_Post_Call_Activity, view: View) {
            // finish is passed as a callback, so the screen closes only when makeCall invokes it,
            // not right after the call request.
            Ios_Phone_Book.makeCall(activity, activity.stringNumber) { closeAfterCallAction(activity, it) }
        }

        private fun closeAfterCallAction(activity: Ios_Post_Call_Activity, view: View?) {
            activity.finish()
        }

        private fun openMessageAppAction(activity: Ios_Post_Call_Activity, view: View) {
            // Closes the screen right after handing the number to the messaging app.
            Ios_Phone_Book.openMessageApp(activity, activity.stringNumber)
            activity.finish()
        }

        private fun addNewContactAction(activity: Ios_Post_Call_Activity, view: View) {
            try {
                // Opens the system insert-contact screen with the phone field prefilled. The extra
                // asks the contacts app to return once the save completes.
                val intent = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                intent.putExtra("finishActivityOnSaveCompleted", true)
                // The trim drops leading and trailing characters at or below a space before
                // formatting; for example, " 98765 43210\n" becomes "98765 43210".
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, Ios_Utils.formatPhoneNo(activity.stringNumber!!.trim { it <= ' ' }))
                // The intent is started through the interstitial ad service rather than directly.
                Interstitial_Ad_Service.getInstance()!!.open_activity(activity, intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                // Uses the static activity reference stored in onCreate as the toast's context.
                val context = Ios_Post_Call_Activity.activity!!
                Toast.makeText(context, context.getString(R.string.add_contact_not_supported), Toast.LENGTH_SHORT).show()
            }
            // Runs whether or not the insert screen could be opened.
            activity.finish()
        }

        private fun closeOnClickAction(activity: Ios_Post_Call_Activity, view: View) {
            activity.finish()
        }
    }

    /**
     * Passes the layout's ad container, native ad slot and shimmer placeholder to the shared
     * native ad service.
     */
    fun showNative() {
        Service_Native_Ad_Service.instance!!
            .show_native_ad_view(
                this,
                findViewById(R.id.google_native_lay1), findViewById(R.id.native_ad_container),
                findViewById(R.id.shimmer)
            )
    }
}
