/*
 * Animation listener whose start, end and repeat callbacks all do nothing, so attaching it adds no
 * behaviour.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.view.animation.Animation

internal class OutToLeftAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
