/*
 * Resets the preview activity's slide-to-answer control each time its slide-complete animation
 * ends; the other three callbacks do nothing.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import com.ncorti.slidetoact.SlideToActView

class SlideAnimationListener(private val activity: Ios_Preview_Set_Activity) : SlideToActView.OnSlideToActAnimationEventListener {

    override fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float) {}

    override fun onSlideCompleteAnimationEnded(view: SlideToActView) {
        // The activity's slider must already be set, since the non-null assertion throws
        // otherwise.
        activity.slide_to_answerPre!!.resetSlider()
    }

    override fun onSlideResetAnimationStarted(view: SlideToActView) {}

    override fun onSlideResetAnimationEnded(view: SlideToActView) {}
}
