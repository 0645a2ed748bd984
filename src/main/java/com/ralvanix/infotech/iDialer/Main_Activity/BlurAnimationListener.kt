package com.ralvanix.infotech.iDialer.Main_Activity

import android.view.View
import android.view.animation.Animation

class BlurAnimationListener(private val activity: Ios_Preview_Set_Activity) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // The blur label and card are shown only for ".jpg" media. Any other value of extension
        // hides both.
        if (activity.extension == ".jpg") {
            activity.txt_blur!!.visibility = View.VISIBLE
            activity.cv_blur!!.visibility = View.VISIBLE
        } else {
            activity.txt_blur!!.visibility = View.GONE
            activity.cv_blur!!.visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
