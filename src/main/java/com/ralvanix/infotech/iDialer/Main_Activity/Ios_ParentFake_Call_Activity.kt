/*
 * Shows a full-screen simulated call over the lock screen, switching between an incoming panel
 * (Ios_Fake_InComing_Call) and an outgoing panel (Ios_Fake_OutComing_Call). onCreate sets the
 * window flags, fills in the name, number, photo and SIM icon from Save_Preference and the phone
 * book, and registers a screen receiver. It then opens either the outgoing panel, when the
 * "show_outgoing" extra is set, or the incoming panel showing "ringing". onResume posts
 * initActivity onto the wallpaper view, which picks a video or a still background from the saved
 * preferences. Volume keys, the receiver callback, the switch to outgoing and onDestroy all stop
 * text-to-speech through Ios_Call_Application.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.ralvanix.infotech.iDialer.LockScreenHelper
import com.ralvanix.infotech.iDialer.Pure_Player_View.Ios_Player_View
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.services.Ios_Notification_Service
import com.ralvanix.infotech.iDialer.services.Ios_Screen_Receiver

import de.hdodenhof.circleimageview.CircleImageView

class Ios_ParentFake_Call_Activity : AppCompatActivity() {

    var player_wallpaper: Ios_Player_View? = null
    var iv_theme_bg: ImageView? = null

    var iv_user_circleImg: CircleImageView? = null
    var iv_phone_account: ImageView? = null
    var iv_conference_info: ImageView? = null

    var txt_contact_swap: TextView? = null
    var group_Details: Group? = null
    var txt_contactName: TextView? = null
    var txt_cont_number: TextView? = null
    var chronometer: Chronometer? = null

    var ios_fake_inCall: Ios_Fake_InComing_Call? = null
    var ios_fake_outCall: Ios_Fake_OutComing_Call? = null

    var preference: Save_Preference? = null
    /**
     * Read once from the launching intent; when the extra is absent the call starts as incoming.
     */
    private var show_outgoing = false

    /**
     * Holds the registered receiver so that onDestroy unregisters the same instance; it stays null
     * until registration in onCreate.
     */
    private var mReceiver: Ios_Screen_Receiver? = null


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ios_parent_call)

        val apiVersion = Build.VERSION.SDK_INT
        // Portrait is forced on every API level except 8.0 (O).
        if (apiVersion != Build.VERSION_CODES.O) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val nestedView = window.decorView
        // xor toggles the flags rather than adding them, so a flag already present on the decor
        // view would be cleared.
        nestedView.systemUiVisibility =
            nestedView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LAYOUT_STABLE xor View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // On 8.1 and later the helper calls run first and their exceptions are only printed; the
        // legacy window flags below are added on every version regardless.
        if (apiVersion >= Build.VERSION_CODES.O_MR1) {
            try {
                LockScreenHelper.showFakeCallWhenLocked(this)
                LockScreenHelper.turnFakeCallScreenOn(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)      // this is for unlock device
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)        // this is for turning the display on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        player_wallpaper = findViewById(R.id.player_wallpaper)

        iv_theme_bg = findViewById(R.id.iv_theme_bg)

        iv_user_circleImg = findViewById(R.id.iv_user_circleImg)
        iv_phone_account = findViewById(R.id.iv_phone_account)
        iv_conference_info = findViewById(R.id.iv_conference_info)

        txt_contact_swap = findViewById(R.id.txt_contact_swap)
        group_Details = findViewById(R.id.group_Details)
        txt_contactName = findViewById(R.id.txt_contactName)
        txt_cont_number = findViewById(R.id.txt_cont_number)
        chronometer = findViewById(R.id.chronometer)

        preference = Save_Preference(this)
        // The preference object must exist before the panels are built, because the incoming panel
        // receives it.
        ios_fake_inCall = Ios_Fake_InComing_Call(this, preference!!)
        ios_fake_outCall = Ios_Fake_OutComing_Call(this)

        show_outgoing = intent.getBooleanExtra("show_outgoing", false)

        val mScreenReceiver = Ios_Screen_Receiver(object : Ios_Screen_Receiver.ScreenOFFInterface {
            override fun onPressed() {
                Ios_Call_Application.stopTTS(applicationContext)
            }
        })

        // Register receiver
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_MEDIA_BUTTON)
        mReceiver = mScreenReceiver
        registerReceiver(mScreenReceiver, filter)


        // When nothing has been saved, the screen shows "XYZ" and "0123456789".
        val name = preference!!.getString("PREF_FC_NAME", "XYZ")
        val number = preference!!.getString("PREF_FC_NUMBER", "0123456789")

        txt_contactName!!.text = name
        txt_cont_number!!.text = number

        val list = Ios_Phone_Book.getSimList(this)

        // Only the first SIM account's icon is used; with no accounts the view keeps its layout
        // image.
        if (list.size > 0) {
            val icon = list[0].createIconBitmap(this)
            iv_phone_account!!.setImageBitmap(icon)
        }


        // Falls back to the default user icon when no path is stored or when decodeFile returns
        // null, for example for a missing or unreadable file.
        val filePath: String? = preference!!.getString("PREF_FC_IMAGE", null)
        if (filePath != null) {
            val myBitmap = BitmapFactory.decodeFile(filePath)
            if (myBitmap != null) {
                iv_user_circleImg!!.setImageBitmap(myBitmap)
            } else {
                iv_user_circleImg!!.setImageResource(com.ralvanix.infotech.iDialer.R.drawable.icon_notification_user)
            }
        } else {
            iv_user_circleImg!!.setImageResource(com.ralvanix.infotech.iDialer.R.drawable.icon_notification_user)
        }


        if (show_outgoing) {
            showOutgoing()
        } else {
            // Until showOutgoing starts it, the chronometer shows the ringing string instead of
            // elapsed time.
            chronometer!!.text = resources.getString(R.string.ringing)
            ios_fake_inCall!!.show()
            ios_fake_outCall!!.hide()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        Ios_Call_Application.stopTTS(applicationContext)
        Ios_Notification_Service.removeFakeNotification(this, preference!!)
        mReceiver?.let { unregisterReceiver(it) }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Both key down and key up stop speech, and super is still called, so the volume keeps its
        // normal behaviour.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Ios_Call_Application.stopTTS(applicationContext)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Ios_Call_Application.stopTTS(applicationContext)
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        try {
            if (player_wallpaper != null) {
                // Playback is paused here and restarted through initActivity on the next resume.
                player_wallpaper?.onPause()  // pause the wallpaper video
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            if (player_wallpaper != null) {
                // Posting defers setup until after onResume returns, so the wallpaper view is
                // handled on the UI thread once its pending work has run.
                player_wallpaper?.post { initActivity() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun initActivity() {
        try {
            // A path is produced only when "alvideo" is true; otherwise null leads to the default
            // theme image.
            var path = if (preference!!.getBoolean(
                    "alvideo",
                    false
                )
            ) preference!!.getString("videouri", null) else null

            // When called from the post in onResume this already runs on the UI thread, so
            // runOnUiThread executes the block immediately.
            runOnUiThread { initActivity(path) }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun initActivity(path: String?) {
        try {

            if(player_wallpaper==null){
                return
            }

            if (path != null) {
                val uri = StringBuilder().append("android.resource://")
                    .append(packageName).append("/").append(R.raw.a5)

                if (uri.toString() != path && !path.contains(".mp4")) {
                    player_wallpaper!!.visibility = View.GONE
                    // A resource address other than the bundled video maps to the default theme
                    // drawable instead of being parsed as a URI.
                    if (path.contains("android.resource")) {
                        iv_theme_bg!!.setImageResource(R.drawable.default_theme)
                    } else {
                        iv_theme_bg!!.setImageURI(Uri.parse(path))
                    }
                    return
                }

                player_wallpaper!!.visibility = View.VISIBLE
                // The second post lets the visibility change apply before the resize mode is set
                // and the player is started.
                player_wallpaper!!.post {
                    player_wallpaper!!.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                    player_wallpaper!!.onStart()
                    // the bundled default video is played from raw resources
                    if (uri.toString() == path) {
                        player_wallpaper!!.setRawVideoPath(path, this)
                    } else {
                        player_wallpaper!!.setVideoPath(path, false)
                    }
                }

            } else {
                // With no video path, the default theme image is shown and the player is hidden.
                iv_theme_bg!!.setImageResource(R.drawable.default_theme)
                player_wallpaper!!.visibility = View.GONE
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun showOutgoing() {
        ios_fake_inCall!!.hide()
        ios_fake_outCall!!.show()

        // Setting base to the current elapsed time makes the display start at 00:00, and stop
        // followed by start restarts counting from that base.
        chronometer!!.base = SystemClock.elapsedRealtime()
        chronometer!!.stop()
        chronometer!!.start()

        // Switching to outgoing clears speech and the notification, the same cleanup that
        // onDestroy performs.
        Ios_Call_Application.stopTTS(applicationContext)
        Ios_Notification_Service.removeFakeNotification(this, preference!!)
    }

}
