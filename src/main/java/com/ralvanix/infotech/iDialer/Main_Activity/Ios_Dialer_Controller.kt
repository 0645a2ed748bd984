/*
 * Runs the keypad overlay shown during a call. The constructor finds the keypad keys and the
 * end-call and hide buttons in the activity layout, and gives each a DialerClickListener tagged
 * with a number. The companion handlers receive the controller and pass the press on to playTone,
 * Ios_Call_Manager.declineCall or hideDialer. showDialer stores the Call that key presses send
 * tones to. showDialer and hideDialer swap dialerView with top_ll, swapContactName and
 * full_screen_view, and isVisible tracks which side is showing.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.telecom.Call
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.ralvanix.infotech.iDialer.DialerClickListener
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Manager

class Ios_Dialer_Controller(private val activity: Activity, private val swapContactName: TextView) {

    /**
     * Becomes true at once in showDialer, but false only when the hide animation ends, so it still
     * reads true during the 200 ms slide-out.
     */
    var isVisible: Boolean = false
        private set

    private val txtKeypadDial: TextView = activity.findViewById(R.id.txtKeypadDial)
    /**
     * Nullable, so hideDialer silently does nothing if the layout has no dialerView, while
     * showDialer asserts it is non-null and throws.
     */
    private val dialerView: View? = activity.findViewById(R.id.dialerView)
    lateinit var ll_key_one: LinearLayout
    lateinit var ll_key_two: LinearLayout
    lateinit var ll_key_three: LinearLayout
    lateinit var ll_key_four: LinearLayout
    lateinit var ll_key_five: LinearLayout
    lateinit var top_ll: RelativeLayout
    lateinit var ll_key_six: LinearLayout
    lateinit var ll_key_seven: LinearLayout
    lateinit var ll_key_eight: LinearLayout
    lateinit var ll_key_nine: LinearLayout
    lateinit var ll_key_star: LinearLayout
    lateinit var ll_key_zero: LinearLayout
    lateinit var ll_key_tag: LinearLayout

    /**
     * Null until showDialer runs, and afterwards keeps the last Call passed in, even after
     * hideDialer.
     */
    private var call: Call? = null
    lateinit var iv_callBtn_end: ImageView
    lateinit var txtHideKeypad: TextView
    lateinit var full_screen_view: RelativeLayout

    /**
     * Every view is looked up here, so the activity's content view must already be set when this
     * controller is constructed.
     */
    init {
        ll_key_one = activity.findViewById(R.id.ll_key_one)
        ll_key_two = activity.findViewById(R.id.ll_key_two)
        ll_key_three = activity.findViewById(R.id.ll_key_three)
        ll_key_four = activity.findViewById(R.id.ll_key_four)
        ll_key_five = activity.findViewById(R.id.ll_key_five)
        top_ll = activity.findViewById(R.id.top_ll)

        ll_key_six = activity.findViewById(R.id.ll_key_six)
        ll_key_seven = activity.findViewById(R.id.ll_key_seven)
        ll_key_eight = activity.findViewById(R.id.ll_key_eight)
        ll_key_nine = activity.findViewById(R.id.ll_key_nine)

        ll_key_star = activity.findViewById(R.id.ll_key_star)
        ll_key_zero = activity.findViewById(R.id.ll_key_zero)
        ll_key_tag = activity.findViewById(R.id.ll_key_tag)

        iv_callBtn_end = activity.findViewById(R.id.iv_callBtn_end)
        txtHideKeypad = activity.findViewById(R.id.txtHideKeypad)
        full_screen_view = activity.findViewById(R.id.full_screen_view)

        // The second argument selects which handler the listener dispatches to
        txtHideKeypad.setOnClickListener(DialerClickListener(this, 0))
        // The listener numbers do not follow key order: one gets 9 and six gets 1. Which handler
        // each number reaches is decided inside DialerClickListener, so a key and its number must
        // be changed together.
        ll_key_one.setOnClickListener(DialerClickListener(this, 9))
        ll_key_two.setOnClickListener(DialerClickListener(this, 10))
        ll_key_three.setOnClickListener(DialerClickListener(this, 11))
        ll_key_four.setOnClickListener(DialerClickListener(this, 12))
        ll_key_five.setOnClickListener(DialerClickListener(this, 13))
        ll_key_six.setOnClickListener(DialerClickListener(this, 1))
        ll_key_seven.setOnClickListener(DialerClickListener(this, 2))
        ll_key_eight.setOnClickListener(DialerClickListener(this, 3))
        ll_key_nine.setOnClickListener(DialerClickListener(this, 4))
        ll_key_zero.setOnClickListener(DialerClickListener(this, 5))
        ll_key_star.setOnClickListener(DialerClickListener(this, 6))
        ll_key_tag.setOnClickListener(DialerClickListener(this, 7))
        iv_callBtn_end.setOnClickListener(DialerClickListener(this, 8))
    }

    /**
     * Sends the character as a DTMF tone on the stored call, stopping it right after starting so
     * each press gives a short tone. It then appends the character to the typed text, so "12" plus
     * '3' shows "123". With no call stored, only the text changes.
     */
    @SuppressLint("SetTextI18n")
    private fun playTone(c: Char) {
        call?.let {
            it.playDtmfTone(c)
            it.stopDtmfTone()
        }
        txtKeypadDial.text = "${txtKeypadDial.text}$c"
    }

    /**
     * Dispatch targets that take the controller as their first argument; none of them reads the
     * view argument.
     */
    companion object {
        fun onOneKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('1')
        }

        fun onTwoKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('2')
        }

        fun onThreeKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('3')
        }

        fun onFourKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('4')
        }

        fun onFiveKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('5')
        }

        fun onSixKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('6')
        }

        fun onSevenKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('7')
        }

        fun onEightKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('8')
        }

        fun onNineKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('9')
        }

        fun onZeroKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('0')
        }

        fun onStarKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('*')
        }

        fun onHashKeyClick(controller: Ios_Dialer_Controller, view: View) {
            controller.playTone('#')
        }

        /**
         * Ends the call through Ios_Call_Manager with the controller's activity; it does not clear
         * the stored call or hide the keypad.
         */
        fun onDeclineCallClick(controller: Ios_Dialer_Controller, view: View) {
            controller.apply {
                Ios_Call_Manager.declineCall(activity)
            }
        }

        fun onHideKeypadClick(controller: Ios_Dialer_Controller, view: View) {
            controller.hideDialer()
        }
    }

    /**
     * Slides dialerView down over 200 ms. Only in the animation's end callback does it hide the
     * keypad, show the other three views again and clear isVisible, so they do not reappear under
     * the sliding keypad.
     */
    fun hideDialer() {
        dialerView?.let { view ->
            YoYo.with(Techniques.SlideOutDown).withListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.visibility = View.GONE
                    top_ll.visibility = View.VISIBLE
                    swapContactName.visibility = View.VISIBLE
                    full_screen_view.visibility = View.VISIBLE
                    isVisible = false
                }
            }).duration(200).playOn(view)
        }
    }

    /**
     * Shows the keypad before the slide-in starts and makes the other three views INVISIBLE, not
     * GONE, so the layout keeps their space. Clearing the typed digits makes each opening start
     * empty.
     */
    fun showDialer(call: Call) {
        this.call = call
        dialerView!!.visibility = View.VISIBLE
        top_ll.visibility = View.INVISIBLE
        swapContactName.visibility = View.INVISIBLE
        full_screen_view.visibility = View.INVISIBLE
        YoYo.with(Techniques.SlideInUp).duration(200).playOn(dialerView)
        txtKeypadDial.text = ""
        isVisible = true
    }
}
