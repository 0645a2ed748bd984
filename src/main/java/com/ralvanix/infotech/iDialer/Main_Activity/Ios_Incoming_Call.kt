/*
 * Controls the incoming-call panel inside Ios_Parent_Call_Activity for a telecom Call. show binds
 * the Call and chooses between the slide-to-answer control and two custom image buttons, based on
 * the stored cgreen and cred image URIs; hide removes the panel. Each action (answer, decline,
 * quick reply, remind me) acts on the Call last passed to show, and the answer, decline and reply
 * calls do nothing while that Call is null. AnswerLeft, true by default, decides which of the two
 * buttons answers, and show puts the answer image on that same button.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telecom.Call
import android.telecom.VideoProfile
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ncorti.slidetoact.SlideToActView
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_Quick_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog
import com.ralvanix.infotech.iDialer.Utill.Ios_Tiny_db
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.services.Notification.Ios_Reminder_Receiver

/**
 * The ringing panel of a real call, the sibling of Ios_Fake_InComing_Call on the same layout:
 * answer and decline by slider or buttons (swapped by AnswerLeft), a reply from the quick
 * responses, or a reminder to call back.
 */
class Ios_Incoming_Call(
    private val activity: Ios_Parent_Call_Activity,
    private val preference: Save_Preference
) {

    /**
     * The views are looked up while the object is constructed, so the activity's content view must
     * already hold this layout when the object is made.
     */
    private val rl_incoming: RelativeLayout = activity.findViewById(R.id.rl_incoming)
    private val ll_remind_me: LinearLayout = activity.findViewById(R.id.ll_remind_me)
    private val ll_message: LinearLayout = activity.findViewById(R.id.ll_message)
    private val ll_custom_btn: LinearLayout = activity.findViewById(R.id.ll_custom_btn)
    private val iv_btn_accepted: ImageView = activity.findViewById(R.id.iv_btn_accepted)
    private val iv_btn_decline: ImageView = activity.findViewById(R.id.iv_btn_decline)
    private val slide_to_receive: SlideToActView = activity.findViewById(R.id.slide_to_receive)
    private val txt_not_receive: TextView = activity.findViewById(R.id.txt_not_receive)
    /**
     * Set by show; it is null before the first show, and then answer, decline and the replies do
     * nothing.
     */
    private var call: Call? = null

    init {
        slide_to_receive.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
            override fun onSlideComplete(view: SlideToActView) {
                answerCall()
            }
        }
        iv_btn_accepted.setOnClickListener {
            // With AnswerLeft false the two buttons swap roles: iv_btn_accepted declines and
            // iv_btn_decline answers.
            if (preference.getBoolean("AnswerLeft", true)) answerCall() else declineCall()
        }
        iv_btn_decline.setOnClickListener {
            if (preference.getBoolean("AnswerLeft", true)) declineCall() else answerCall()
        }
        txt_not_receive.setOnClickListener { declineCall() }
        ll_message.setOnClickListener { onMessageClick() }
        ll_remind_me.setOnClickListener { onRemindMeClick() }
    }

    /**
     * The handle is a URI such as tel:5551234, whose scheme-specific part is the bare number
     * 5551234. The result is null while no call is bound.
     */
    private fun number(): String? = call?.details?.handle?.schemeSpecificPart

    fun answerCall() {
        // Answers as audio only, with no video.
        call?.answer(VideoProfile.STATE_AUDIO_ONLY)
    }

    fun declineCall() {
        // Passing false means the rejection sends no text message.
        call?.reject(false, null)
    }

    private fun onMessageClick() {
        // Each entry read back from the "quickResList" list is cast to Ios_Quick_Model to take its
        // text; an empty list gives an empty array.
        val replies = Ios_Tiny_db(activity).getListObject("quickResList", Ios_Quick_Model::class.java)
            .map { (it as Ios_Quick_Model).stringMessage }.toTypedArray()
        Ios_Dialog.openMsgDialog(activity, replies) { position ->
            if (position == -100) {
                // "Customize": the user writes the reply in the SMS app.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                // The call is declined after the SMS app opens, and the user writes the reply
                // there.
                declineCall()
            } else {
                // position indexes the same array shown in the dialog, and reject(true, text)
                // declines the call and sends that text as the reply.
                call?.reject(true, replies[position])
            }
        }
    }

    private fun onRemindMeClick() {
        // minutes and labels run in parallel: the chosen position picks both a label and its
        // delay.
        val minutes = longArrayOf(5, 10, 30)
        val labels = arrayOf("In 5 minute", "In 10 minute", "In 30 minute")
        Ios_Dialog.openReminderDialog(activity, labels) { position ->
            if (position in minutes.indices) {
                // For example, position 1 fires 10 × 60000 = 600000 ms from now, and RTC_WAKEUP
                // wakes the device for it. The request code is the number's hash, so with
                // FLAG_UPDATE_CURRENT a second reminder for the same number reuses the same
                // PendingIntent and replaces the earlier alarm. Any position outside 0..2 sets no
                // alarm and leaves the call ringing.
                val intent = Intent(activity, Ios_Reminder_Receiver::class.java).putExtra("reminderNumber", number())
                (activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + minutes[position] * 60000,
                    PendingIntent.getBroadcast(activity, number().hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                )
                // Choosing a reminder also declines the call.
                declineCall()
            }
        }
    }

    fun hide() {
        rl_incoming.visibility = View.GONE
    }

    fun show(call: Call?) {
        this.call = call
        // Resets the slider so that a slide completed on an earlier call does not still show as
        // done.
        slide_to_receive.resetSlider()
        val greenBtnImage = preference.getString(Ios_Constant.cgreen, "default")
        val redBtnImage = preference.getString(Ios_Constant.cred, "default")
        // "default" means no custom button images were chosen, so the slider is shown.
        if (greenBtnImage == "default") {
            ll_custom_btn.visibility = View.GONE
            slide_to_receive.visibility = View.VISIBLE
            txt_not_receive.visibility = View.VISIBLE
        } else {
            ll_custom_btn.visibility = View.VISIBLE
            slide_to_receive.visibility = View.GONE
            txt_not_receive.visibility = View.GONE
            // The green (answer) image goes on whichever button answers under AnswerLeft and the
            // red one on the other, matching the click handlers set up at construction.
            val answerView = if (preference.getBoolean("AnswerLeft", true)) iv_btn_accepted else iv_btn_decline
            val declineView = if (answerView == iv_btn_accepted) iv_btn_decline else iv_btn_accepted
            Glide.with(activity).load(Uri.parse(greenBtnImage)).into(answerView)
            Glide.with(activity).load(Uri.parse(redBtnImage)).into(declineView)
        }
        // The panel is shown last, after its controls have been chosen.
        rl_incoming.visibility = View.VISIBLE
    }
}
