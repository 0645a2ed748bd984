/*
 * Shows and hides the outgoing-call panel of the fake call activity; its only action is the
 * decline control, which closes the whole screen.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.ralvanix.infotech.iDialer.R

class Ios_Fake_OutComing_Call(
    private val activity: Ios_ParentFake_Call_Activity
) {

    private val rl_outGoing: RelativeLayout = activity.findViewById(R.id.rl_outGoing)
    private val ll_call_Decline: LinearLayout = activity.findViewById(R.id.ll_call_Decline)

    init {
        ll_call_Decline.setOnClickListener { onDeclineClick() }
    }

    /**
     * Public, so it can also be called directly; it finishes the activity rather than just hiding
     * the panel.
     */
    fun onDeclineClick() {
        activity.finish()
    }

    fun hide() {
        rl_outGoing.visibility = View.GONE
    }

    fun show() {
        rl_outGoing.visibility = View.VISIBLE
    }
}
