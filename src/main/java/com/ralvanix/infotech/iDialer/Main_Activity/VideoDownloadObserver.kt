package com.ralvanix.infotech.iDialer.Main_Activity

import android.app.AlertDialog
import android.view.View
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.ralvanix.infotech.iDialer.R
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File

/**
 * On completion this either plays the downloaded file or shows a connection alert. On error it
 * deletes the file, hides the progress views and shows the connection alert.
 */
internal class VideoDownloadObserver(private val activity: Ios_Preview_Set_Activity) : Observer<Any> {

    override fun onComplete() {
        try {
            with(activity) {
                pg_Bar!!.visibility = View.GONE
                ll_ProgressBar!!.visibility = View.GONE
                iv_thumb!!.visibility = View.GONE
                // For example, videoTitle "a" and extension ".mp4" give "<appDir>/a.mp4".
                videoPath = appDir!!.absolutePath + "/" + videoTitle + extension
                // Only an downloadPercent of exactly 100 counts as finished. Any other value takes the alert
                // branch.
                if (downloadPercent == 100) {
                    player_videoView!!.setVideoPath(videoPath, isBlurred)

                    player_videoView!!.onStart()
                    player_videoView!!.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                    setFlash()
                    load_animation()
                    // The bars are revealed and animated only while both are hidden, so a second
                    // completion does not replay the slide-in.
                    if (ll_back!!.visibility == View.GONE && ll_bottom!!.visibility == View.GONE) {
                        ll_back!!.visibility = View.VISIBLE
                        ll_bottom!!.visibility = View.VISIBLE
                        ll_back!!.startAnimation(slideright)
                        ll_bottom!!.startAnimation(slideDown)
                        isPanelVisible = true
                    }
                } else {
                    // Delete the file named by fileName before alerting. Pressing OK then leaves
                    // the screen.
                    val file = File(appDir, fileName)
                    if (file.exists()) file.delete()
                    val alert = AlertDialog.Builder(this)
                    alert.setIcon(android.R.drawable.ic_dialog_alert)
                    alert.setMessage(getString(R.string.please_check_your_internet_connection)).setPositiveButton(getString(R.string.ok_alert)) { _, _ -> onBackPressed() }.show()

                }

            }
        } catch (e: Exception) {
            // Any exception here, including a null view hit by !!, is only logged.
            e.printStackTrace()
        }
    }

    override fun onSubscribe(d: Disposable) {}

    /**
     * Items are ignored; only completion and error act.
     */
    override fun onNext(o: Any) {}

    override fun onError(e: Throwable) {
        val file = File(activity.appDir, activity.fileName)
        if (file.exists()) file.delete()
        try {
            with(activity) {
                pg_Bar!!.visibility = View.GONE
                ll_ProgressBar!!.visibility = View.GONE
                val alert = AlertDialog.Builder(this)
                alert.setIcon(android.R.drawable.ic_dialog_alert)
                alert.setMessage(getString(R.string.please_check_your_internet_connection)).setPositiveButton(getString(R.string.ok_alert)) { _, _ -> onBackPressed() }.show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
