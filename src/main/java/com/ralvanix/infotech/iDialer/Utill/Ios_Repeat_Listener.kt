package com.ralvanix.infotech.iDialer.Utill

import android.os.Handler
import android.view.MotionEvent
import android.view.View

/**
 * A class, that can be used as a TouchListener on any view (e.g. a Button).
 * It cyclically calls onTouchMove, emulating keyboard-like behaviour. The first
 * call is fired immediately on press, the next one after the initialInterval, and
 * subsequent ones after the normalInterval, until the touch is released or cancelled.
 *
 * The next interval is scheduled before onTouchMove runs.
 */

class Ios_Repeat_Listener(private val int_initial: Int, private val int_normalInterval: Int, private var onRepeatTouchListener: OnRepeatTouchListener? = null) : View.OnTouchListener {

    /**
     * Handler() binds to the looper of the constructing thread, so the listener must be built on a
     * Looper thread, usually the main one.
     */
    private val handler = Handler()

    private var view_down: View? = null

    /**
     * A null listener or a negative interval is rejected at construction, so later !! uses on the
     * listener cannot fail.
     */
    init {
        if (onRepeatTouchListener == null) {
            throw IllegalArgumentException("null runnable")
        }
        if (int_initial < 0 || int_normalInterval < 0) {
            throw IllegalArgumentException("negative interval")
        }
    }

    /**
     * Reposts itself every int_normalInterval ms until onTouch removes it; nothing else stops the
     * chain.
     */
    private val handlerRunnable = object : Runnable {
        override fun run() {
            handler.postDelayed(this, int_normalInterval.toLong())
            onRepeatTouchListener!!.onTouchMove(false)
        }
    }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param view        The view the touch event has been dispatched to.
     * @param motionEvent The MotionEvent object containing full information about
     * the event.
     * @return True if the listener has consumed the event, false otherwise.
     */

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            // The first move fires at once with isFirstMove true. Pending repeats are removed
            // first so only one chain runs, e.g. initial 400 and normal 100 give moves at 0, 400,
            // 500, 600 ms.
            MotionEvent.ACTION_DOWN -> {
                onRepeatTouchListener!!.onTouchMove(true)
                handler.removeCallbacks(handlerRunnable)
                handler.postDelayed(handlerRunnable, int_initial.toLong())
                view_down = view
                view_down!!.setPressed(true)
                return true
            }

            // Only up reports onTouchUp; cancel skips it but shares the cleanup below.
            MotionEvent.ACTION_UP -> {
                onRepeatTouchListener!!.onTouchUp()
            }

            MotionEvent.ACTION_MOVE -> {
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
            }
        }
        // Stops repeating and clears the pressed state of the view taken on down.
        handler.removeCallbacks(handlerRunnable)
        if (view_down != null) {
            view_down!!.setPressed(false)
        }
        view_down = null
        return true
    }

    interface OnRepeatTouchListener {
        fun onTouchMove(isFirstMove: Boolean)
        fun onTouchUp()
    }
}
