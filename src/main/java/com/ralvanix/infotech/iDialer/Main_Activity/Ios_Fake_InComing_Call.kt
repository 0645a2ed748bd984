/*
 * Drives the incoming-call panel of a fake call screen, reacting to a slider, two image buttons, a
 * decline link and message and reminder pickers. Every path ends in one of two activity calls:
 * finish() to end the screen, or showOutgoing() to move to the answered state. The boolean
 * preference "AnswerLeft" (default true) is read both when binding images in show() and when
 * handling clicks, so the two image buttons swap roles together. show() must run before the panel
 * is visible, and it resets the slider each time.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ncorti.slidetoact.SlideToActView

class Ios_Fake_InComing_Call(
    private val activity: Ios_ParentFake_Call_Activity,
    private val preference: Save_Preference
) {

    /**
     * findViewById runs at construction, so the activity's layout with these ids must already be
     * set when this object is created.
     */
    private val rl_incoming: RelativeLayout = activity.findViewById(R.id.rl_incoming)
    private val ll_remind_me: LinearLayout = activity.findViewById(R.id.ll_remind_me)
    private val ll_message: LinearLayout = activity.findViewById(R.id.ll_message)
    private val ll_custom_btn: LinearLayout = activity.findViewById(R.id.ll_custom_btn)
    private val iv_btn_accepted: ImageView = activity.findViewById(R.id.iv_btn_accepted)
    private val iv_btn_decline: ImageView = activity.findViewById(R.id.iv_btn_decline)
    private val slide_to_receive: SlideToActView = activity.findViewById(R.id.slide_to_receive)
    private val txt_not_receive: TextView = activity.findViewById(R.id.txt_not_receive)

    init {
        // Answering starts when the slide-complete animation begins, not when it ends; the other
        // three callbacks do nothing.
        slide_to_receive.onSlideToActAnimationEventListener = object : SlideToActView.OnSlideToActAnimationEventListener {
            override fun onSlideCompleteAnimationStarted(slideToActView: SlideToActView, f: Float) {
                answerCall()
            }

            override fun onSlideCompleteAnimationEnded(slideToActView: SlideToActView) {
            }

            override fun onSlideResetAnimationStarted(slideToActView: SlideToActView) {
            }

            override fun onSlideResetAnimationEnded(slideToActView: SlideToActView) {
            }
        }

        iv_btn_accepted.setOnClickListener { onAcceptClick(it) }
        iv_btn_decline.setOnClickListener { onDeclineClick(it) }
        txt_not_receive.setOnClickListener { onNotReceiveClick(it) }
        ll_message.setOnClickListener { onMessageClick(it) }
        ll_remind_me.setOnClickListener { onRemindMeClick(it) }
    }

    /**
     * With "AnswerLeft" true this button answers; with false it declines, matching show(), which
     * then loads the green image into the decline view.
     */
    private fun onAcceptClick(v: View) {
        try {
            if (preference.getBoolean("AnswerLeft", true)) {
                answerCall()
            } else {
                declineCall()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirror of onAcceptClick: with "AnswerLeft" false this button answers instead of declining.
     */
    private fun onDeclineClick(v: View) {
        try {
            if (preference.getBoolean("AnswerLeft", true)) {
                declineCall()
            } else {
                answerCall()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onNotReceiveClick(v: View) {
        declineCall()
    }

    private fun onMessageClick(v: View) {
        val stringArray = arrayOf(
            activity.getString(R.string.meeting_right_now),
            activity.getString(R.string.driving_right_now),
            activity.getString(R.string.busy_right_now),
            activity.getString(R.string.not_convenient)
        )
        // The picker returns the chosen index, but onMessageSelected ignores it, so any of the
        // four replies just closes the screen.
        Ios_Dialog.openMsgDialog(activity, stringArray) { position -> onMessageSelected(position) }
    }

    private fun onRemindMeClick(v: View) {
        val stringArray = arrayOf("In 5 minute", "In 10 minute", "In 30 minute")
        // As with messages, onReminderSelected ignores the index, so 5, 10 or 30 minutes all
        // simply finish the activity.
        Ios_Dialog.openReminderDialog(activity, stringArray) { position -> onReminderSelected(position) }
    }

    // Dialog selection callbacks
    private fun onMessageSelected(position: Int) {
        activity.finish()
    }

    private fun onReminderSelected(position: Int) {
        activity.finish()
    }

    private fun declineCall() {
        activity.finish()
    }

    /**
     * Public so code outside this class can move to the answered state; the activity's
     * showOutgoing() does the switch.
     */
    fun answerCall() {
        activity.showOutgoing()
    }

    fun hide() {
        rl_incoming.visibility = View.GONE
    }

    /**
     * Chooses the layout from the cgreen preference: if it is still "default", the slider and
     * decline text are shown and the custom buttons hidden; any other stored value shows the
     * custom buttons instead.
     */
    fun show() {
        slide_to_receive.resetSlider()
        val greenBtnImage = preference.getString(Ios_Constant.cgreen, "default")
        val redBtnImage = preference.getString(Ios_Constant.cred, "default")
        if (greenBtnImage == "default") {
            ll_custom_btn.visibility = View.GONE
            slide_to_receive.visibility = View.VISIBLE
            txt_not_receive.visibility = View.VISIBLE
            slide_to_receive.resetSlider()
            slide_to_receive.animDuration = 1
            slide_to_receive.visibility = View.VISIBLE
        } else {
            ll_custom_btn.visibility = View.VISIBLE
            slide_to_receive.visibility = View.GONE
            txt_not_receive.visibility = View.GONE
        }
        // Image loading sits in a try block, so a failure from Uri.parse or Glide is only printed
        // and the panel is still made visible below.
        try {
            if (preference.getBoolean("AnswerLeft", true)) {
                Glide.with(activity).load(Uri.parse(greenBtnImage)).into(iv_btn_accepted)
                Glide.with(activity).load(Uri.parse(redBtnImage)).into(iv_btn_decline)
            } else {
                Glide.with(activity).load(Uri.parse(greenBtnImage)).into(iv_btn_decline)
                Glide.with(activity).load(Uri.parse(redBtnImage)).into(iv_btn_accepted)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Visibility is set last, after the layout choice and image binding are done.
        rl_incoming.visibility = View.VISIBLE
    }
}
