/*
 * Hosts the in-call screen. It pulls the current calls from Ios_Call_Manager, picks the incoming
 * or outgoing view for each call's state, and fills in the caller's name, number, SIM label and
 * photo. Updates arrive through LiveEventBus keys for the call list, call state, conference and
 * audio state. List-wide reloads start on a worker thread, and every view change is posted back
 * with runOnUiThread. The isInterrupted field, set in showCallUi, is shared state that makes the
 * detail methods show the conference name instead of a contact, while earpiece routing holds a
 * proximity wake lock and an empty call list finishes the screen.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.SystemClock
import android.provider.ContactsContract
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.PhoneAccount
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean
import com.ralvanix.infotech.iDialer.Model.Ios_Call_Model
import com.ralvanix.infotech.iDialer.Model.Ios_Call_Object
import com.ralvanix.infotech.iDialer.Model.Ios_Notification_Models
import com.ralvanix.infotech.iDialer.Pure_Player_View.Ios_Player_View
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Manager
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog
import com.ralvanix.infotech.iDialer.Utill.Ios_Image_Cache
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.services.Ios_Call_Service
import com.ralvanix.infotech.iDialer.services.Ios_Contacts_Handler
import com.ralvanix.infotech.iDialer.services.Ios_Screen_Receiver
import com.jeremyliao.liveeventbus.LiveEventBus
import de.hdodenhof.circleimageview.CircleImageView

class Ios_Parent_Call_Activity : AppCompatActivity() {
    /**
     * Optional video wallpaper; when it is null, showWallpaper returns at once and onResume skips
     * initActivity.
     */
    private var player_wallpaper: Ios_Player_View? = null
    private var iv_theme_bg: ImageView? = null
    private var iv_user_circleImg: CircleImageView? = null
    private var iv_conference_info: ImageView? = null
    private var iv_phone_account: ImageView? = null
    private var txt_contactName: TextView? = null
    private var txt_cont_number: TextView? = null
    private var txt_contact_swap: TextView? = null
    private var chronometer: Chronometer? = null
    private var group_Details: Group? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * SIM icon and label taken in updateUsers from the call's SIM account; when no account is
     * found they keep their earlier values, or null.
     */
    private var drawable_sim: Drawable? = null
    /**
     * True while the call being shown is the conference call; showCallUi writes it and the detail
     * methods read it, including updateUsers on a worker thread.
     */
    private var isInterrupted = false
    private var string_simName: String? = null
    /**
     * Controllers for the incoming and the outgoing or active layouts; showCallUi shows one and
     * hides the other. Both are built in onCreate, so they are null before it.
     */
    private var ios_inCall: Ios_Incoming_Call? = null
    private var ios_outCall: Ios_Out_Going_Call? = null
    private var savePreference: Save_Preference? = null
    private var ios_receiver: Ios_Screen_Receiver? = null
    /**
     * Kept as a field so onDestroy can remove the same instance that onCreate passed to
     * observeForever; any list change reloads every call.
     */
    private val callListObserver = Observer<Call> { setCallUi() }

    /**  Reloads the screen for every current call; closes it when there is none.  */
    fun setCallUi() {
        // The call-list query runs off the UI thread; each resulting view change is posted back by
        // the one-argument setCallUi.
        Thread { setCallUiFromCallList() }.start()
    }

    private fun setCallUiFromCallList() {
        val list = Ios_Call_Manager.getCallList(applicationContext)
        if (list != null && !list.isEmpty()) {
            // Each call posts its own showCallUi, so with several calls the later posts can
            // overwrite what earlier ones set in shared views such as the name and chronometer.
            for (call in list) {
                setCallUi(Ios_Call_Object(call, call.state))
            }
        } else {
            // A null or empty list means no call remains, so the wake lock is released before the
            // screen closes.
            runOnUiThread {
                removeProximitySensor()
                finish()
            }
        }
    }

    /**  Shows the given call on screen together with the current call list.  */
    fun setCallUi(ios_call_object: Ios_Call_Object?) {
        // The list is read on the calling thread and handed to showCallUi, which uses it to find a
        // held call and to count calls without a parent.
        val list=Ios_Call_Manager.getCallList(applicationContext)
        runOnUiThread { showCallUi(ios_call_object, list) }
    }

    /**
     * Converts the call's wall-clock connect time into the elapsedRealtime timeline a Chronometer
     * uses. Example: wall clock 1,000,000 ms and connect time 940,000 ms give 60,000 ms connected;
     * with elapsedRealtime at 500,000 the base is 440,000 and the chronometer reads 01:00. A null
     * call or null details returns 0.
     */
    fun getBaseTime(call: Call?): Long {
        var baseTime: Long = 0
        if (call != null && call.details != null) {
            baseTime = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - call.details.connectTimeMillis)
        }
        return baseTime
    }

    /**
     * Chooses the wallpaper. The global video URI applies only when the alvideo flag is set, and
     * an entry in the VideoSave preferences keyed by the contact bean's phoneNumber overrides it.
     * A failed contact lookup keeps the global choice, and the result goes to showWallpaper.
     */
    fun initActivity() {
        var string: String? = null
        try {
            if (savePreference!!.getBoolean("alvideo", false)) {
                string = savePreference!!.getString("videouri", null)
            }

            val incomingNumber = intent.getStringExtra("incomingNumber")
            if (incomingNumber != null) {
                try {
                    val ios_contact_bean: Ios_Contact_Bean? = Ios_Contacts_Handler.contactNameAndNumber(incomingNumber, this)
                    // The !! makes a null contact bean throw here, so the inner catch skips the
                    // per-number override and the global choice stands.
                    ios_contact_bean!!.phoneNumber

                    val stringPreference = getSharedPreferences("VideoSave", 0)
                    val tempString = stringPreference.getString(ios_contact_bean.phoneNumber, null)
                    if (tempString != null) {
                        string = tempString
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // Copied into a val so the lambda below captures a fixed value.
            val wallpaper = string
            runOnUiThread { showWallpaper(wallpaper) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showWallpaper(str: String?) {
        try {
            if (player_wallpaper == null) {
                return
            }
            if (str != null) {
                val defaultWallpaper = StringBuilder()
                defaultWallpaper.append("android.resource://")
                defaultWallpaper.append(packageName)
                defaultWallpaper.append("/")
                defaultWallpaper.append(R.raw.a5)
                // Anything that is neither an .mp4 nor the bundled clip is treated as a still
                // image: a resource URI falls back to the wp_0 drawable, and any other URI is
                // loaded into iv_theme_bg. Example: a path ending in photo.jpg shows as an image,
                // while one ending in clip.mp4 goes on to the player.
                if (!str.contains(".mp4") && defaultWallpaper.toString() != str) {
                    player_wallpaper!!.visibility = View.GONE
                    if (str.contains("android.resource")) {
                        iv_theme_bg!!.setImageResource(R.drawable.wp_0)
                    } else {
                        iv_theme_bg!!.setImageURI(Uri.parse(str))
                    }
                    return
                }
                player_wallpaper!!.visibility = View.VISIBLE
                // Player setup is posted, so it runs in a later message after the visibility
                // change.
                player_wallpaper!!.post { initWallpaperPlayer(defaultWallpaper, str) }

            } else {
                // No wallpaper chosen: the static default image shows and the player is hidden.
                iv_theme_bg!!.setImageResource(R.drawable.wp_0)
                player_wallpaper!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    public override fun onBackPressed() {
        super.onBackPressed()
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_ios_parent_call)
        val sdk = Build.VERSION.SDK_INT
        if (sdk != 26) {
            requestedOrientation = -1
        }
        // xor toggles the two layout flags, so they end up set only if they were clear before this
        // line.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility xor (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.addFlags(Int.MIN_VALUE)
        // From SDK 27 the activity methods handle showing over the lock screen and turning the
        // screen on; the window flags below are added on every version.
        if (sdk >= 27) {
            try {
                setShowWhenLocked(true)
                setTurnScreenOn(true)
            } catch (e: Exception) { e.printStackTrace() }
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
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
        savePreference = Save_Preference(this)
        // Both controllers take views bound above, so these lines must stay after the findViewById
        // calls.
        ios_inCall =  Ios_Incoming_Call(this, savePreference!!)
        ios_outCall = Ios_Out_Going_Call(this, txt_contact_swap!!, iv_conference_info!!)
        // Only launches from the notification, or ones flagged as new, load calls at once;
        // otherwise the first load waits for a bus event.
        if (intent.getBooleanExtra("fromNotification", false) || intent.getBooleanExtra("isNew", false)) {
            setCallUi()
        }
        val filters = IntentFilter()
        filters.addAction("android.intent.action.SCREEN_ON")
        filters.addAction("android.intent.action.SCREEN_OFF")
        filters.addAction("android.intent.action.MEDIA_BUTTON")
        // The receiver's onPressed stops text-to-speech, as the key codes handled in onKeyDown and
        // onKeyUp do.
        ios_receiver = Ios_Screen_Receiver(object : Ios_Screen_Receiver.ScreenOFFInterface {
            override fun onPressed() {
                Ios_Call_Application.stopTTS(applicationContext)
            }
        })
        registerReceiver(ios_receiver, filters)
        // Likewise once: the forever observer is removed in onDestroy.
        LiveEventBus.get<Call>("update_call_list", Call::class.java).observeForever(callListObserver)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Undoes what onCreate set up: releases the wake lock, removes the forever observer and
        // unregisters the screen receiver.
        removeProximitySensor()
        LiveEventBus.get<Call>("update_call_list", Call::class.java).removeObserver(callListObserver)
        if (ios_receiver != null) {
            unregisterReceiver(ios_receiver)
        }
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key codes 24 and 25 stop text-to-speech on press, and onKeyUp does the same on release;
        // the key still goes on to the default handling.
        if (keyCode == 24 || keyCode == 25) {
            Ios_Call_Application.stopTTS(applicationContext)
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 24 || keyCode == 25) {
            Ios_Call_Application.stopTTS(applicationContext)
        }
        return super.onKeyUp(keyCode, event)
    }

    public override fun onPause() {
        super.onPause()
        // Leaving the foreground releases the proximity lock and pauses the video wallpaper;
        // onResume sets the wallpaper up again through initActivity.
        removeProximitySensor()

        try {
            if (player_wallpaper != null) {
                player_wallpaper!!.onPause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    public override fun onRequestPermissionsResult(i: Int, strArr: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(i, strArr, grantResults)
        // Request code 2 with a first result of 0 opens the speaker route chooser; the !! on the
        // service throws if the call service is absent.
        if (i == 2 && grantResults.isNotEmpty() && grantResults[0] == 0) {
            val inIosCallService = (applicationContext as Ios_Call_Application).inIosCallService
            val callAudioState = inIosCallService!!.callAudioState
            if (Build.VERSION.SDK_INT >= 28) {
                var z = false
                // On SDK 28 and later, z is true when the value 4 bit is set in the supported
                // route mask. It is passed to the dialog with the Bluetooth devices, the current
                // route and the active device.
                if (callAudioState.supportedRouteMask and 4 != 0) {
                    z = true
                }
                Ios_Dialog.openSpeakerOption(this, callAudioState.supportedBluetoothDevices, z, inIosCallService, callAudioState.route, callAudioState.activeBluetoothDevice)
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        try {
            if (player_wallpaper != null) {
                // initActivity is posted to the wallpaper view, so the wallpaper is chosen again
                // each time the screen resumes.
                player_wallpaper?.post { initActivity() }
            }

        } catch (e: Exception) { e.printStackTrace() }

        // These three observers are bound to this activity's lifecycle, unlike the list observer
        // from onCreate, and they are registered on every resume.
        LiveEventBus.get("update_call_state", Ios_Call_Object::class.java).observe(this) { setCallUi(it) }
        LiveEventBus.get("update_call_to_conference", Call::class.java).observe(this) { setCallUi() }
        LiveEventBus.get("CallAudioState", CallAudioState::class.java).observe(this) { onCallAudioStateUpdate(it) }
    }

    private fun initWallpaperPlayer(sbs:StringBuilder,string:String){
        player_wallpaper!!.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        player_wallpaper!!.onStart()
        // The bundled clip plays through setRawVideoPath; any other URI goes through setVideoPath.
        if (sbs.toString() == string) {
            player_wallpaper!!.setRawVideoPath(string, this)
        } else {
            player_wallpaper!!.setVideoPath(string, false)
        }
    }

    fun onCallAudioStateUpdate(callAudioState: CallAudioState){
        ios_outCall!!.updateAudioState(callAudioState)
        // Only the earpiece route holds the proximity wake lock; any other route releases it.
        if (callAudioState.route == CallAudioState.ROUTE_EARPIECE) {
            startProximitySensor()
        } else {
            removeProximitySensor()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    fun onStateChangeOfCall(call: Call?) {
        if (call != null && chronometer != null) {
            // Stopped first, so a non-active state shows fixed text. Only ACTIVE restarts it, with
            // a base from getBaseTime so the time counts from the real connect moment. States not
            // listed keep the previous text.
            chronometer!!.stop()
            when (call.state) {
                Call.STATE_DIALING -> chronometer!!.text = resources.getString(R.string.dialing)
                Call.STATE_RINGING -> chronometer!!.text = resources.getString(R.string.ringing)
                Call.STATE_HOLDING -> chronometer!!.text = resources.getString(R.string.hold)
                Call.STATE_ACTIVE -> {
                    chronometer!!.base = getBaseTime(call)
                    chronometer!!.start()
                }
                Call.STATE_CONNECTING -> chronometer!!.text = resources.getString(R.string.connecting)
                Call.STATE_DISCONNECTING -> chronometer!!.text = resources.getString(R.string.disconnecting)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        removeProximitySensor()
    }

    fun removeProximitySensor() {
        try {
            // Releasing and then nulling the lock makes the next startProximitySensor create a
            // fresh one.
            if (wakeLock != null) {
                if (wakeLock!!.isHeld) {
                    wakeLock!!.release()
                }
                wakeLock = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showCallUi(callObject: Ios_Call_Object?,list: List<*>?){
        // A null call object or an empty list closes the screen.
        if (callObject == null || list == null || list.size == 0) {
            removeProximitySensor()
            finish()
        } else {
            try {
                val conferenceCall = Ios_Call_Manager.getConferenceCall(applicationContext)
                val call = callObject.call
                val state = callObject.state
                // This sets the shared isInterrupted field, which updateUserDetail, updateUsers
                // and showUserDetail read later. When it is true they show the conference name
                // instead of the contact.
                isInterrupted = Ios_Call_Manager.isEqual(conferenceCall, call)
                // With no held call in the list, the hold strip is hidden and the main details are
                // refreshed for this call; a null call throws there and the outer catch ends the
                // update.
                if (Ios_Call_Manager.getHoldCall(list as MutableList<Call>) == null) {
                    showHoldDetail(false, call, isInterrupted)
                }

                val inIosCallService = (applicationContext as Ios_Call_Application).inIosCallService
                // A ringing call always releases the proximity lock; for other states the
                // service's current route decides, as in onCallAudioStateUpdate.
                if (state != Call.STATE_RINGING) {
                    if (inIosCallService != null && inIosCallService.callAudioState != null) {
                        ios_outCall!!.updateAudioState(inIosCallService.callAudioState)
                        if (inIosCallService.callAudioState.route == CallAudioState.ROUTE_EARPIECE) {
                            startProximitySensor()
                        } else {
                            removeProximitySensor()
                        }
                    }
                } else {
                    removeProximitySensor()
                }

                when (state) {
                    Call.STATE_RINGING -> {
                        ios_inCall!!.show(call)
                        ios_outCall!!.hide()
                        updateUserDetail(call, isInterrupted)
                    }
                    Call.STATE_NEW -> {
                        ios_outCall!!.show(call, isInterrupted)
                        ios_inCall!!.hide()
                        updateUserDetail(call, isInterrupted)
                    }
                    Call.STATE_CONNECTING -> {
                        ios_outCall!!.show(call, isInterrupted)
                        ios_inCall!!.hide()
                    }
                    Call.STATE_DIALING -> {
                        updateNotification(inIosCallService!!, call, isInterrupted)
                        ios_outCall!!.show(call, isInterrupted)
                        ios_inCall!!.hide()
                        updateUserDetail(call, isInterrupted)
                    }
                    Call.STATE_SELECT_PHONE_ACCOUNT -> {
                        ios_outCall!!.show(call, isInterrupted)
                        ios_inCall!!.hide()
                    }
                    Call.STATE_PULLING_CALL -> {
                        ios_outCall!!.show(call, isInterrupted)
                        ios_inCall!!.hide()
                    }
                    Call.STATE_DISCONNECTING -> {
                        ios_outCall!!.show(call, isInterrupted)
                        ios_inCall!!.hide()
                    }
                    // A disconnected call changes nothing here.
                    Call.STATE_DISCONNECTED -> {
                    }
                    // A held call is placed by the number of calls without a parent. More than one
                    // means another call is in front, so the held call goes in the strip; a single
                    // one becomes the main call and gets its own notification. Example: two
                    // separate calls with one on hold give a count of 2, and the strip shows the
                    // held caller.
                    Call.STATE_HOLDING -> {
                        ios_inCall!!.hide()
                        // When a conference exists, a held call that has a parent and is not the
                        // conference call itself is left as it is.
                        if (conferenceCall != null) {
                            if (!Ios_Call_Manager.isEqual(conferenceCall, call)) {
                                if (call?.parent == null) {
                                    val ios_call_objects = Ios_Call_Manager.getCallWhichParentNull(list as List<Call>)
                                    if (ios_call_objects!!.size > 1) {
                                        showHoldDetail(true, call, isInterrupted)
                                    } else {
                                        updateNotification(inIosCallService!!, call, isInterrupted)
                                        showHoldDetail(false, call, isInterrupted)
                                        ios_outCall!!.show(call, isInterrupted)
                                    }
                                }
                            } else {
                                val ios_call_objects = Ios_Call_Manager.getCallWhichParentNull(list as List<Call>)
                                if (ios_call_objects!!.size > 1) {
                                    showHoldDetail(true, call, isInterrupted)
                                } else {
                                    updateNotification(inIosCallService!!, call, isInterrupted)
                                    showHoldDetail(false, call, isInterrupted)
                                    // For the held conference call alone, the strip is hidden and
                                    // then shown again, so the details are refreshed and the strip
                                    // stays visible.
                                    if (call != null && call.state == Call.STATE_HOLDING) {
                                        showHoldDetail(true, call, isInterrupted)
                                    }
                                }
                            }
                        } else if (call?.parent == null) {
                            val ios_call_objects = Ios_Call_Manager.getCallWhichParentNull(list as List<Call>)
                            if (ios_call_objects!!.size > 1) {
                                showHoldDetail(true, call, isInterrupted)
                            } else {
                                updateNotification(inIosCallService!!, call, isInterrupted)
                                showHoldDetail(false, call, isInterrupted)
                                ios_outCall!!.show(call, isInterrupted)
                            }
                        }
                    }
                    Call.STATE_ACTIVE -> {
                        // An active conference takes over the screen whatever call triggered the
                        // update, and isInterrupted is forced true so later detail lookups keep
                        // the conference name.
                        if (conferenceCall != null && conferenceCall.state == Call.STATE_ACTIVE) {
                            ios_outCall!!.show(conferenceCall, true)
                            ios_inCall!!.hide()
                            isInterrupted = true
                            updateUserDetail(conferenceCall, true)
                            updateNotification(inIosCallService!!, conferenceCall, true)
                        } else {
                            ios_outCall!!.show(call, isInterrupted)
                            ios_inCall!!.hide()
                            isInterrupted = Ios_Call_Manager.isEqual(conferenceCall, call)
                            updateUserDetail(call, isInterrupted)
                            updateNotification(inIosCallService!!, call, isInterrupted)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    @SuppressLint("SetTextI18n")
     fun setConfName(){
        runOnUiThread {
            txt_contactName!!.text = "Conference Call"
            txt_cont_number!!.text = string_simName
            iv_conference_info!!.visibility = View.VISIBLE
            iv_user_circleImg!!.setImageResource(R.drawable.icon_con_unknown)
            val drawable = iv_user_circleImg!!.drawable
            Ios_Call_Service.contant_image = drawable?.toBitmap()
        }
    }

    @SuppressLint("WakelockTimeout")
     fun startProximitySensor() {
        try {
            val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (wakeLock == null) {
                // 32: proximity screen-off wake lock
                wakeLock = powerManager.newWakeLock(32, "color:Salut_ddd")
            }
            if (wakeLock != null && !wakeLock!!.isHeld) {
                wakeLock!!.acquire()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Runs on the worker thread started by updateNotification; only the final post goes to the UI
     * thread, so the phone-book and photo lookups run off it.
     */
    fun fillAndPostNotification(call: Call,isConference: Boolean,lifeData:Ios_Notification_Models,iosCallService: Ios_Call_Service){
        // The conference placeholder is used only when the call has the conference property and
        // the caller also passed isConference.
        if (call.details.hasProperty(Call.Details.PROPERTY_CONFERENCE) && isConference) {
            lifeData.titleName = "Conference Call"
            lifeData.stingDesc = ""
            lifeData.bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_con_unknown)
        } else {
            var stringTelNumber:String? = null
            try {
                // The scheme-specific part drops the URI scheme, so a handle tel:5551234 gives
                // 5551234. A null handle throws here, which falls back to the conference
                // placeholder.
                stringTelNumber = call.details.handle.schemeSpecificPart
            } catch (e: Exception) {
                e.printStackTrace()
                lifeData.titleName = "Conference Call"
                lifeData.stingDesc = ""
                lifeData.bitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.icon_con_unknown
                )
            }
            if (stringTelNumber != null) {
                // With a name found, the title is the name and the description the number; with
                // none, the number becomes the title and the description is empty.
                val string_name = Ios_Phone_Book.searchDisplayName(this, stringTelNumber)
                if (string_name != null) {
                    lifeData.titleName = string_name
                    lifeData.stingDesc = stringTelNumber
                } else {
                    lifeData.titleName = stringTelNumber
                    lifeData.stingDesc = ""
                }
                val cont_id = Ios_Phone_Book.getContactId(this, stringTelNumber)
                if (cont_id != null) {
                    try {
                        // use closes the photo stream after decoding. The decoded bitmap is then
                        // replaced by its circular version, and any failure falls back to the
                        // default icon.
                        val bitmap = ContactsContract.Contacts.openContactPhotoInputStream(
                                contentResolver,
                                ContentUris.withAppendedId(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    cont_id.toLong()
                                )
                            ).use { BitmapFactory.decodeStream(it) }
                        lifeData.bitmap = bitmap
                        lifeData.bitmap = Ios_Image_Cache.getCircularBitmap(bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        lifeData.bitmap = BitmapFactory.decodeResource(
                            resources,
                            R.drawable.icon_con_unknown
                        )
                    }

                } else {
                    lifeData.bitmap = BitmapFactory.decodeResource(
                        resources,
                        R.drawable.icon_con_unknown
                    )
                }
            }
        }
        runOnUiThread {
            val notificationService = iosCallService.iosCallNotificationService

              // When the service has no notification service, nothing is posted.
              notificationService?.updateNotification(lifeData, Ios_Call_Model(call), isConference) }
    }

    private fun updateNotification(iosCallService: Ios_Call_Service, call: Call, isConference: Boolean){
        // A new model for each update, so two overlapping updates never fill the same object.
        val lifeData= Ios_Notification_Models()
        Thread { fillAndPostNotification(call,isConference,lifeData, iosCallService) }.start()
    }

    @SuppressLint("SetTextI18n")
    fun updateUserDetail(call: Call,isConference: Boolean){
        // The chronometer is updated for every call passed here, before any name lookup.
        onStateChangeOfCall(call)
        try {
            // isConference true, or isInterrupted already set, shows the conference name instead of looking
            // the number up.
            if (!isConference) {
                iv_conference_info!!.visibility = View.GONE
                // A null handle makes this throw, and the catch below skips the rest of the
                // update.
                val tel_number = call.details.handle.schemeSpecificPart
                if (tel_number != null) {
                    if (isInterrupted) {
                        setConfName()
                    } else {
                        // The phone-book and SIM lookups run on a new thread, and updateUsers
                        // posts the result back.
                        Thread { updateUsers(tel_number, call) }.start()
                    }
                }
            } else {
                setConfName()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the UI thread and writes both the visible views and the static caller fields of
     * Ios_Call_Service.
     */
    fun showUserDetail(string_name:String?,tel_number:String,imageUrl:String?){

        if (isInterrupted) {
            setConfName()
        } else {
            iv_phone_account!!.setImageDrawable(drawable_sim)
            when {
                string_name != null -> {
                    Ios_Call_Service.contant_name = string_name
                    txt_contactName!!.text = string_name
                    // With a name, the screen shows the SIM label, a separator and then the
                    // number, while the service field stores the number first. Example: SIM label
                    // SIM1 and number 5551234 give SIM1 ⦁ 5551234 on screen and 5551234 ⦁ SIM1 in
                    // contant_number.
                    txt_cont_number!!.text = string_simName + " \u2981 " + tel_number
                    Ios_Call_Service.contant_number = "$tel_number \u2981 $string_simName"
                }
                else -> {
                    Ios_Call_Service.contant_name = tel_number
                    txt_contactName!!.text = tel_number
                    txt_cont_number!!.text = string_simName
                    Ios_Call_Service.contant_number = string_simName
                }
            }
            when (imageUrl) {
                null -> {
                    iv_user_circleImg!!.setImageResource(R.drawable.icon_con_unknown)
                    val drawable = iv_user_circleImg!!.drawable
                    Ios_Call_Service.contant_image = drawable?.toBitmap()

                }
                else -> {
                    // Glide loads the photo circle-cropped. The custom target also copies the
                    // loaded drawable to the service as a bitmap, so the service image matches the
                    // screen.
                    val circleCrop = Glide.with(applicationContext).load(imageUrl).circleCrop() as RequestBuilder<Drawable>
                    circleCrop.into(object : DrawableImageViewTarget(iv_user_circleImg!!) {
                        override fun setResource(resource: Drawable?) {
                            super.setResource(resource)
                            Ios_Call_Service.contant_image = resource?.toBitmap()
                        }
                    })

                }
            }
            if (isInterrupted) {
                setConfName()
            }
        }
    }
     /**
      * Runs on the worker thread from updateUserDetail. isInterrupted is checked before and after
      * the slow lookups, so if showCallUi switches to the conference call in the meantime, the
      * conference name wins over a late contact result.
      */
     fun updateUsers(tel_number:String, call: Call){
        if (isInterrupted) {
            setConfName()
        } else {
            val string_name = Ios_Phone_Book.searchDisplayName(this, tel_number)
            val accountHandle = call.details.accountHandle
            val simAccount: PhoneAccount? = Ios_Call_Manager.getSimAccount(this, accountHandle)
            if (simAccount != null) {
                // Stored in fields for showUserDetail and setConfName; with no matching SIM
                // account the earlier values stay.
                string_simName = simAccount.label.toString()
                drawable_sim = simAccount.icon.loadDrawable(this)
            }
            val imageUrl = Ios_Phone_Book.getDisplayImage(this, tel_number)
            if (isInterrupted) {
                setConfName()
            } else {

                runOnUiThread { showUserDetail(string_name, tel_number, imageUrl) }
            }
        }
    }

    /**
     * showHeld true shows the strip naming the held call. showHeld false hides it and refreshes the main
     * details, which needs a non-null call.
     */
    private fun showHoldDetail(showHeld: Boolean, call: Call?, isConference: Boolean) {
        // With showHeld false, the strip text is cleared before the main details are refreshed.
        if (showHeld) {
            group_Details!!.visibility = View.VISIBLE
        } else {
            group_Details!!.visibility = View.GONE
            txt_contact_swap!!.text = ""
            updateUserDetail(call!!, isConference)
        }
        if (showHeld && call != null) {
            // The conference label appears only when the held call has the conference property and
            // the caller passes isConference true. Otherwise the strip shows the phone-book name,
            // or the raw number if there is none; a null handle leaves the text unchanged.
            if (call.details.hasProperty(Call.Details.PROPERTY_CONFERENCE) && isConference) {
                txt_contact_swap!!.text = "Conference Call"
            } else {
                // The name lookup here runs on the UI thread, because showCallUi is reached
                // through runOnUiThread.
                val phone_number = call.details.handle?.schemeSpecificPart
                if (phone_number != null) {
                    val string_name = Ios_Phone_Book.searchDisplayName(this, phone_number)
                    if (string_name != null) {
                        txt_contact_swap!!.text = string_name
                    } else {
                        txt_contact_swap!!.text = phone_number
                    }
                }
            }
        }
    }





}
