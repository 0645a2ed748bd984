package com.ralvanix.infotech.iDialer.Utill

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper

/**
 * Blinks the camera torch: the flash-on-ring feature (Ios_Call_Service) and its preview in
 * Ios_Setting.
 */
class Ios_FlashLight private constructor(context: Context) {

    private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val handler = Handler(Looper.getMainLooper())
    private var blinkRunnable: Runnable? = null

    /**
     * Turns the torch on for intervalMs, then off for intervalMs, `times` times; -1 blinks until
     * stopBlinking. A new blink replaces a running one.
     */
    fun blink(intervalMs: Int, times: Int) {
        stopBlinking()
        var remaining = times
        val runnable = object : Runnable {
            var on = false
            override fun run() {
                if (!on && remaining == 0) {
                    blinkRunnable = null
                    return
                }
                on = !on
                setTorch(on)
                // A blink counts once its torch goes off again.
                if (!on && remaining > 0) remaining--
                handler.postDelayed(this, intervalMs.toLong())
            }
        }
        blinkRunnable = runnable
        handler.post(runnable)
    }

    /** Ends the blinking and turns the torch off. */
    fun stopBlinking() {
        blinkRunnable?.let { handler.removeCallbacks(it) }
        blinkRunnable = null
        setTorch(false)
    }

    private fun setTorch(on: Boolean) {
        // A device without a camera (index out of range) or a busy camera leaves the torch as it is.
        try {
            cameraManager.setTorchMode(cameraManager.cameraIdList[0], on)
        } catch (ignored: Exception) {
        }
    }

    companion object {
        private var instance: Ios_FlashLight? = null

        @JvmStatic
        fun get(context: Context): Ios_FlashLight? {
            if (instance == null) {
                instance = Ios_FlashLight(context.applicationContext)
            }
            return instance
        }
    }
}
