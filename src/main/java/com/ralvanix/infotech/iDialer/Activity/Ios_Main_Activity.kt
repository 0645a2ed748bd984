/*
 * Hosts the dialer's main screen, where five bottom-bar buttons each show one of six
 * RelativeLayout panels and store the chosen tab under "tab_order" in Save_Preference. onCreate
 * sends the user to Ios_Call_Permission_Activity unless the app is the default dialer and contact
 * permission is granted. Otherwise, on the branch where none of the three fb_show flags is on, it
 * checks for an in-app update, binds views, builds the tab controllers, loads contacts and call
 * log, and registers two content observers. Those observers call back into onChange, which reloads
 * data into the controllers. onActivityResult takes gallery picks through the image cropper to
 * Ios_Preview_Set_Activity, and onBackPressed either returns to the wallpaper tab or, from that
 * tab, counts toward an exit dialog.
 */
package com.ralvanix.infotech.iDialer.Activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.ralvanix.infotech.iDialer.Ads.ADS_ID
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Ads.Ios_Google_ID_Show
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Preview_Set_Activity
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Contact
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Favourite
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Keypad
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Recent
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Setting
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Wallpaper
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_ActivityResult
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.extra.Ios_Permission_Center
import com.ralvanix.infotech.iDialer.observer.Ios_All_Contact_Observer
import com.ralvanix.infotech.iDialer.observer.Ios_Call_Log_Observer
import com.ralvanix.infotech.iDialer.services.Ios_Call_Log_Change_Observer
import com.ralvanix.infotech.iDialer.services.Ios_Contacts_Change_Observer
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.File
import java.io.IOException

/**
 * Implements both change-listener interfaces so the two content observers registered in onCreate
 * can report back through onChange.
 */
class Ios_Main_Activity : AppCompatActivity(), Ios_Contacts_Change_Observer.ContactChangeListener, Ios_Call_Log_Change_Observer.CallLogChangeListener {

    /**
     * All view fields below are bound only in the full setup branch of onCreate, and the click
     * handlers and onBackPressed dereference them with !!.
     */
    var rl_contact: RelativeLayout? = null
    var iv_setting: ImageView? = null
    var txt_setting: TextView? = null
    var iv_wallpaper: ImageView? = null
    var txt_wallpaper: TextView? = null
    var ll_WallpaperBtn: LinearLayout? = null
    var ll_keypadBtn: LinearLayout? = null
    var txt_recent: TextView? = null
    var iv_recent: ImageView? = null
    var iv_contact: ImageView? = null
    var rl_keypad: RelativeLayout? = null
    var txt_favorite: TextView? = null
    var iv_keypad: ImageView? = null
    var txt_keypad: TextView? = null
    var iv_favorite: ImageView? = null
    var txt_contact: TextView? = null
    var ll_contactBtn: LinearLayout? = null
    var ll_settingBtn: LinearLayout? = null
    var rl_favourite: RelativeLayout? = null
    var rl_wallpaper: RelativeLayout? = null
    var rl_setting: RelativeLayout? = null
    var ll_favoriteBtn: LinearLayout? = null
    var rl_recent: RelativeLayout? = null
    /**
     * Read from the "checkAddCall" extra. While it is true, a back press on the wallpaper tab
     * takes no action at all.
     */
    var boolean_AddCall: Boolean = false
    /**
     * Read from the "checkContacts" extra. When true, onCreate highlights the contacts tab at
     * start.
     */
    var boolean_Contacts: Boolean = false
    /**
     * Backing store for "tab_order", "ratingCnt" and "ratingGiven". It is shared with Ios_Recent,
     * which receives it in its constructor.
     */
    var savePreference: Save_Preference? = null
    var iosRecent: Ios_Recent? = null
    var iosFavourite: Ios_Favourite? = null
    /**
     * lateinit: assigned in the full setup branch of onCreate, and reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var iosContact: Ios_Contact
    var iosSetting: Ios_Setting? = null
    var ios_Wallpaper: Ios_Wallpaper? = null
    var iosKeypad: Ios_Keypad? = null
    /**
     * Registered on the contacts URI and the call-log URI in onCreate, and unregistered in
     * onDestroy when non-null.
     */
    var con_observer: Ios_Contacts_Change_Observer? = null
    var callLog_observer: Ios_Call_Log_Change_Observer? = null

    /**
     * Resets the five bottom-bar labels to sub_text, then paints the passed label btn_color. Each
     * caller swaps the tab icons itself.
     */
    fun highlightSelectedTab(textView: TextView) {
        txt_favorite!!.setTextColor(ContextCompat.getColor(this, R.color.sub_text))
        txt_contact!!.setTextColor(ContextCompat.getColor(this, R.color.sub_text))
        txt_keypad!!.setTextColor(ContextCompat.getColor(this, R.color.sub_text))
        txt_setting!!.setTextColor(ContextCompat.getColor(this, R.color.sub_text))
        txt_wallpaper!!.setTextColor(ContextCompat.getColor(this, R.color.sub_text))
        textView.setTextColor(ContextCompat.getColor(this, R.color.btn_color))
    }

    /**
     * Created only on the full setup branch, and it must exist before checkUpdate and
     * startUpdateFlow, which dereference it with !!.
     */
    var updateManager: AppUpdateManager? = null
    /**
     * Request code handed to startUpdateFlowForResult, so the update flow's result reaches
     * onActivityResult with requestCode 123.
     */
    val IMMEDIATE_APP_UPDATE_REQ_CODE = 123


    /**
     * Built when the activity object is constructed, before onCreate runs, and later handed to
     * Ios_Keypad.
     */
    private val activityLauncher =
        Ios_ActivityResult.registerActivityForResult(this)

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_main)
        // Both permission gates start Ios_Call_Permission_Activity without finishing this
        // activity, and they skip every step below, leaving only the content view set.
        if (!Ios_Constant.isAppDefaultSet(this)) {
            val i = Intent(this, Ios_Call_Permission_Activity::class.java)
            startActivity(i)
        } else if (!Ios_Permission_Center.checkContactPermission(this)) {
            val i = Intent(this, Ios_Call_Permission_Activity::class.java)
            startActivity(i)
        } else {
            // If any of the three fb_show flags is on, Audience Network and MobileAds are
            // initialized and nothing else in onCreate runs: no views are bound, no controllers
            // are built and no observers are registered.
            if (Ios_Google_ID_Show.get_show(
                    this,
                    "fb_show_banner"
                ) || Ios_Google_ID_Show.get_show(this, "fb_show_native") || Ios_Google_ID_Show.get_show(
                    this,
                    "fb_show_interstitial"
                )
            ) {
                AudienceNetworkAds.initialize(this)
                MobileAds.initialize(this@Ios_Main_Activity) { }

            } else {
                // This branch does the full setup. Its MobileAds callback runs once initialization
                // completes and walks every adapter in the status map.
                MobileAds.initialize(this@Ios_Main_Activity) {
                    val statusMap: Map<String, AdapterStatus> =
                        it.getAdapterStatusMap()
                    for (adapterClass in statusMap.keys) {
                        val status: AdapterStatus? = statusMap.get(key = adapterClass)
                        String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass,
                            status!!.description,
                            status.latency
                        )
                    }
                }

                updateManager = AppUpdateManagerFactory.create(this)

                // Preloads an interstitial so that open_activity, used after a crop in
                // onActivityResult, can use it.
                val interstitialAdService = Interstitial_Ad_Service.getInstance()!!
                interstitialAdService.pre_load_interstitial(this@Ios_Main_Activity)

                //in app update check
                checkUpdate()

                ll_WallpaperBtn = findViewById(R.id.ll_WallpaperBtn)
                iv_wallpaper = findViewById(R.id.iv_wallpaper)
                txt_wallpaper = findViewById(R.id.txt_wallpaper)
                txt_recent = findViewById(R.id.txt_recent)
                ll_favoriteBtn = findViewById(R.id.ll_favoriteBtn)
                iv_favorite = findViewById(R.id.iv_favorite)
                txt_favorite = findViewById(R.id.txt_favorite)
                ll_keypadBtn = findViewById(R.id.ll_keypadBtn)
                iv_keypad = findViewById(R.id.iv_keypad)
                txt_keypad = findViewById(R.id.txt_keypad)
                ll_contactBtn = findViewById(R.id.ll_contactBtn)
                iv_contact = findViewById(R.id.iv_contact)
                txt_contact = findViewById(R.id.txt_contact)
                ll_settingBtn = findViewById(R.id.ll_settingBtn)
                iv_setting = findViewById(R.id.iv_setting)
                txt_setting = findViewById(R.id.txt_setting)
                rl_setting = findViewById(R.id.rl_setting)
                rl_keypad = findViewById(R.id.rl_keypad)
                rl_contact = findViewById(R.id.rl_contact)
                rl_favourite = findViewById(R.id.rl_favourite)
                rl_wallpaper = findViewById(R.id.rl_wallpaper)
                rl_recent = findViewById(R.id.rl_recent)
                // The screen opens on the wallpaper panel. rl_recent is not changed here, so it
                // keeps whatever visibility the layout gives it.
                rl_contact!!.visibility = View.GONE
                rl_keypad!!.visibility = View.GONE
                rl_setting!!.visibility = View.GONE
                rl_favourite!!.visibility = View.GONE
                rl_wallpaper!!.visibility = View.VISIBLE

                // Initial loads go through observer callbacks into iosContact, iosFavourite and
                // iosRecent. Later changes go through refreshContact and refreshCallLog instead.
                readContacts()
                readRecentContacts()

                // The contacts observer uses notifyForDescendants false, so it fires only for the
                // exact Contacts URI. The call-log observer below passes true, so it also fires
                // for descendant URIs.
                con_observer = Ios_Contacts_Change_Observer(this)
                applicationContext.contentResolver
                    .registerContentObserver(
                        ContactsContract.Contacts.CONTENT_URI,
                        false,
                        con_observer!!
                    )
                callLog_observer = Ios_Call_Log_Change_Observer(this)
                applicationContext.contentResolver
                    .registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLog_observer!!)
                // Ios_Recent must be built before Ios_Keypad, because the keypad takes iosRecent
                // along with activityLauncher.
                savePreference = Save_Preference(this)
                iosRecent = Ios_Recent(this@Ios_Main_Activity, savePreference!!)
                iosFavourite = Ios_Favourite(this@Ios_Main_Activity)
                iosContact = Ios_Contact(this@Ios_Main_Activity)
                iosSetting = Ios_Setting(this@Ios_Main_Activity)

                ios_Wallpaper = Ios_Wallpaper(this@Ios_Main_Activity)
                iosKeypad = Ios_Keypad(
                    this@Ios_Main_Activity,
                    iosRecent!!,
                    activityLauncher
                )

                // Stored tab_order values are 1 wallpaper, 2 keypad, 3 contacts, 4 favourites and
                // 5 settings, and onBackPressed treats 1 as home. The wallpaper icon uses
                // icon_wallpaper2 when its own tab is selected and icon_wallpaper when another tab
                // is.
                ll_WallpaperBtn!!.setOnClickListener {
                    savePreference!!.setInteger("tab_order", 1)
                    highlightSelectedTab(txt_wallpaper!!)
                    iv_favorite!!.setImageResource(R.drawable.icon_favourite2)
                    iv_contact!!.setImageResource(R.drawable.icon_contact2)
                    iv_keypad!!.setImageResource(R.drawable.icon_keypad2)
                    iv_setting!!.setImageResource(R.drawable.icon_setting2)
                    iv_wallpaper!!.setImageResource(R.drawable.icon_wallpaper2)
                    ios_Wallpaper!!.show()
                    rl_wallpaper!!.visibility = View.VISIBLE
                    rl_recent!!.visibility = View.GONE
                    rl_contact!!.visibility = View.GONE
                    rl_keypad!!.visibility = View.GONE
                    rl_favourite!!.visibility = View.GONE
                    rl_setting!!.visibility = View.GONE
                }

                // Each handler follows the same order: save tab_order, recolor labels, swap icons,
                // call the controller's show, then make exactly one panel VISIBLE.
                ll_keypadBtn!!.setOnClickListener {
                    savePreference!!.setInteger("tab_order", 2)
                    highlightSelectedTab(txt_keypad!!)
                    iv_favorite!!.setImageResource(R.drawable.icon_favourite2)
                    iv_contact!!.setImageResource(R.drawable.icon_contact2)
                    iv_keypad!!.setImageResource(R.drawable.icon_keypad)
                    iv_setting!!.setImageResource(R.drawable.icon_setting2)
                    iv_wallpaper!!.setImageResource(R.drawable.icon_wallpaper)
                    iosKeypad!!.show()
                    rl_recent!!.visibility = View.GONE
                    rl_contact!!.visibility = View.GONE
                    rl_keypad!!.visibility = View.VISIBLE
                    rl_setting!!.visibility = View.GONE
                    rl_favourite!!.visibility = View.GONE
                    rl_wallpaper!!.visibility = View.GONE
                }

                // Selecting contacts shows rl_contact and hides the other five panels, rl_recent
                // included.
                ll_contactBtn!!.setOnClickListener {
                    savePreference!!.setInteger("tab_order", 3)
                    highlightSelectedTab(txt_contact!!)
                    iv_favorite!!.setImageResource(R.drawable.icon_favourite2)
                    iv_contact!!.setImageResource(R.drawable.icon_contact)
                    iv_keypad!!.setImageResource(R.drawable.icon_keypad2)
                    iv_setting!!.setImageResource(R.drawable.icon_setting2)
                    iv_wallpaper!!.setImageResource(R.drawable.icon_wallpaper)
                    iosContact.show()
                    rl_contact!!.visibility = View.VISIBLE
                    rl_recent!!.visibility = View.GONE
                    rl_keypad!!.visibility = View.GONE
                    rl_setting!!.visibility = View.GONE
                    rl_favourite!!.visibility = View.GONE
                    rl_wallpaper!!.visibility = View.GONE
                }

                // Favourites reuse the contacts data. The list they show is the second list from
                // the contact observer callback in readContacts.
                ll_favoriteBtn!!.setOnClickListener {
                    savePreference!!.setInteger("tab_order", 4)
                    highlightSelectedTab(txt_favorite!!)
                    iv_favorite!!.setImageResource(R.drawable.icon_favourite)
                    iv_contact!!.setImageResource(R.drawable.icon_contact2)
                    iv_keypad!!.setImageResource(R.drawable.icon_keypad2)
                    iv_setting!!.setImageResource(R.drawable.icon_setting2)
                    iv_wallpaper!!.setImageResource(R.drawable.icon_wallpaper)
                    iosFavourite!!.show()
                    rl_favourite!!.visibility = View.VISIBLE
                    rl_recent!!.visibility = View.GONE
                    rl_contact!!.visibility = View.GONE
                    rl_keypad!!.visibility = View.GONE
                    rl_setting!!.visibility = View.GONE
                    rl_wallpaper!!.visibility = View.GONE
                }

                // The settings tab stores 5. Any tab_order other than 1 makes back return to the
                // wallpaper tab.
                ll_settingBtn!!.setOnClickListener {
                    savePreference!!.setInteger("tab_order", 5)
                    highlightSelectedTab(txt_setting!!)
                    iv_favorite!!.setImageResource(R.drawable.icon_favourite2)
                    iv_contact!!.setImageResource(R.drawable.icon_contact2)
                    iv_keypad!!.setImageResource(R.drawable.icon_keypad2)
                    iv_setting!!.setImageResource(R.drawable.icon_setting)
                    iv_wallpaper!!.setImageResource(R.drawable.icon_wallpaper)
                    iosSetting!!.show()
                    rl_setting!!.visibility = View.VISIBLE
                    rl_recent!!.visibility = View.GONE
                    rl_contact!!.visibility = View.GONE
                    rl_keypad!!.visibility = View.GONE
                    rl_favourite!!.visibility = View.GONE
                    rl_wallpaper!!.visibility = View.GONE
                }


                // Both extras default to false when absent, so a plain launch skips the two blocks
                // below.
                boolean_Contacts = intent.getBooleanExtra("checkContacts", false)
                boolean_AddCall = intent.getBooleanExtra("checkAddCall", false)

                // Only labels, icons and the controller's show are applied here. tab_order is not
                // stored and panel visibility is not changed, so rl_wallpaper stays visible.
                if (boolean_Contacts) {
                    highlightSelectedTab(txt_contact!!)

                    iv_contact!!.setImageResource(R.drawable.icon_contact);
                    iv_wallpaper!!.setImageResource(R.drawable.icon_wallpaper);
                    iosContact.show()
                }

                // Highlights the recent label and shows the recent controller, without storing a
                // tab_order.
                if (boolean_AddCall) {
                    highlightSelectedTab(txt_recent!!)
                    iosRecent!!.show()
                }

                // The number comes from the "reminderNumber" extra. getStringExtra returns null
                // when that extra is missing, and the null is passed on to makeCall.
                if (intent.getBooleanExtra("placeCall", false)) {
                    Ios_Phone_Book.makeCall(
                        this@Ios_Main_Activity,
                        intent.getStringExtra("reminderNumber")
                    )
                }

                /*Open the keypad with the number of a tel: intent*/
                val intent = intent
                // Handles VIEW or DIAL intents whose data begins with "tel:". For "tel:12345",
                // schemeSpecificPart is "12345", which is placed in the keypad.
                val action = intent.action
                if (Intent.ACTION_VIEW == action || Intent.ACTION_DIAL == action) {
                    if (intent.data != null) {
                        val data = intent.data
                        if (data.toString().startsWith("tel:")) {
                            // Stores 3 while showing the keypad. A later back press therefore sees
                            // a non-home tab and returns to wallpaper.
                            savePreference!!.setInteger("tab_order", 3)
                            highlightSelectedTab(txt_keypad!!)
                            iosKeypad!!.show()
                            iosKeypad!!.setNumber(data!!.schemeSpecificPart)
                        }
                    }
                }

            }
        }
    }

    /**
     * Queries Play Core for update info asynchronously. No failure listener is attached, so a
     * failed query does nothing.
     */
    private fun checkUpdate() {
        //requests the current update info
        val appUpdateInfoTask = updateManager!!.appUpdateInfo
        //check the availability of the update
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            //info object is used to check for updates and request information
            if (appUpdateInfo.updateAvailability() ==
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
                // A developer-triggered update that is already in progress is resumed as an
                // immediate update without checking isUpdateTypeAllowed.
                startUpdateFlow(appUpdateInfo)
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // A fresh update starts only when the immediate type is allowed. Otherwise the
                // user sees no prompt.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    //if an in-app update is available, start its update flow
                    startUpdateFlow(appUpdateInfo)
                }
            }
        }
    }


    /**
     * Builds and shows the exit dialog used by onBackPressed on the wallpaper tab.
     */
    fun Ratus() {
        val dialog =
            Dialog(this@Ios_Main_Activity, com.karumi.dexter.R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth)
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the dialog_exit layout draw its own shape.
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // Cancelable, so the system back key or an outside touch also closes the dialog, just as
        // txt_cancel does.
        dialog.setCancelable(true)


        dialog.setContentView(R.layout.dialog_exit)

        val txt_cancel = dialog.findViewById<TextView>(R.id.txt_cancel)
        val txt_exit = dialog.findViewById<TextView>(R.id.txt_exit)

        txt_cancel.setOnClickListener {
            dialog.cancel()
        }

        txt_exit.setOnClickListener {
            // finishAffinity closes this activity and every activity below it in the same task
            // that shares its affinity.
            finishAffinity()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Each call creates a new Ios_All_Contact_Observer. The callback's first list goes to the
     * contacts tab and its second list to the favourites tab.
     */
    fun readContacts() {
        val observer = Ios_All_Contact_Observer(this)
        observer.startObserver { arrayList, arrayList2 ->
            iosContact.loadAllContacts(arrayList)
            iosFavourite!!.loadFavContacts(arrayList2)
        }
    }

    fun readRecentContacts() {
        // Uses the same constructor arguments as refreshCallLog. The difference is that the two
        // lists go to loadRecentContacts instead of refreshRecent.
        val callLogObserver = Ios_Call_Log_Observer(this, true, false)
        callLogObserver.startObserver { arrayList, arrayList2 ->
            iosRecent!!.loadRecentContacts(arrayList, arrayList2)
        }
    }

    /**
     * Called by both change observers. The string "call" reloads only the call log, and any other
     * string reloads contacts and then the call log.
     */
    override fun onChange(str: String) {
        if (str != "call") refreshContact()
        refreshCallLog()
    }

    /**
     * Rebuilds the call-log data on every change notification by starting a new observer rather
     * than reusing one.
     */
    fun refreshCallLog() {
        val callLogObserver = Ios_Call_Log_Observer(this, true, false)
        callLogObserver.startObserver { arrayList, arrayList2 ->
            iosRecent!!.refreshRecent(arrayList, arrayList2)
        }
    }

    /**
     * Same flow as readContacts, but it hands the lists to the refresh methods of the contacts and
     * favourites controllers.
     */
    fun refreshContact() {
        val observer = Ios_All_Contact_Observer(this)
        observer.startObserver { arrayList, arrayList2 ->
            iosContact.refreshAllContact(arrayList)
            iosFavourite!!.refreshFav(arrayList2)
        }
    }

    /**
     * The null checks cover the permission and fb_show paths, where onCreate never created or
     * registered the observers.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (con_observer != null) {
            contentResolver.unregisterContentObserver(con_observer!!)
        }
        if (callLog_observer != null) {
            contentResolver.unregisterContentObserver(callLog_observer!!)
        }
    }

    /**
     * Runs on every resume, including the permission path, because adView and banner_container
     * come from the layout set before any branching.
     */
    @Override
    override fun onResume() {
        super.onResume()
        Banner_Ad()
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 902 carries a chosen contact number. It is stored in
        // Ios_Wallpaper.checkNumber and pushed to both wallpaper adapters.
        if (resultCode == 902) {
            try {
                if (data!!.getStringExtra("ContactNumber") != null) {
                    val string = data.getStringExtra("ContactNumber")
                    Ios_Wallpaper.checkNumber = string
                    Ios_Wallpaper.thumb_adapter.setNumber(string)
                    Ios_Wallpaper.iosCategoryVideoAdapter.setNumber(Ios_Wallpaper.checkNumber)
                }
            } catch (e: java.lang.Exception) {
                // Any exception here, including a null data intent, returns early and skips every
                // request and result check below.
                return
            }
        }
        // Any RESULT_OK, whatever the request (40, 203, 123 and so on), refreshes the wallpaper
        // thumbnails, and so do resultCode 139 and requestCode 50.
        if (resultCode == 139 || resultCode == Activity.RESULT_OK || requestCode == 50) {
            Ios_Wallpaper.thumb_adapter.notifyDataSetChanged()
        }
        // Gallery pick: the DATA column is read only to confirm that the URI resolves to a row
        // with a non-null path. The cropper then receives the original URI.
        if (requestCode == 40 && resultCode == Activity.RESULT_OK) {
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            val imagePath = contentResolver.query(
                data!!.data!!, filePathColumn, null,
                null, null
            )
            if (imagePath != null) {
                val hasRow = imagePath.moveToFirst()
                val columnIndex = imagePath.getColumnIndex(filePathColumn[0])
                // The value is null if the cursor has no row or lacks the DATA column, and that
                // null leads to the no_image toast.
                val imgDecodableString = if (hasRow && columnIndex >= 0) imagePath.getString(columnIndex) else null
                imagePath.close()
                if (imgDecodableString != null) {
                    setResult(Activity.RESULT_OK)
                    try {
                        // Crops at a 9:16 aspect ratio into a new temp file named "fromGallery"
                        // plus a generated part and ".jpg", created in the private app directory
                        // named by app_dir.
                        CropImage.activity(data.data)
                            .setAspectRatio(9, 16)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setOutputUri(
                                Uri.fromFile(
                                    File.createTempFile(
                                        "fromGallery",
                                        ".jpg",
                                        ContextWrapper(this)
                                            .getDir(
                                                resources.getString(R.string.app_dir),
                                                Context.MODE_PRIVATE
                                            )
                                    )
                                )
                            )
                            .start(this)
                    } catch (e: IOException) {
                        // If the temp file cannot be created, the error is printed and no crop
                        // starts, while the result already set stays RESULT_OK.
                        e.printStackTrace()
                    }
                } else {
                    setResult(Activity.RESULT_CANCELED)
                    Toast.makeText(
                        this,
                        this.getString(R.string.no_image),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                setResult(Activity.RESULT_CANCELED)
                Toast.makeText(
                    this,
                    this.getString(R.string.no_image), Toast.LENGTH_SHORT
                ).show()
            }
        }
        // 203 is the request code that the cropper started by start(this) returns with, and it is
        // handled on both success and cancel.
        if (requestCode == 203) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                // The bare path read below has no effect. The later lines read resultUri.path
                // again on their own.
                val resultUri = result.uri
                resultUri.path
                // Flags in Ios_Wallpaper's preference mark that a gallery result is pending, with
                // "nothing" stored as listData.
                Ios_Wallpaper.preference.setBoolean("result", true)
                Ios_Wallpaper.preference.setString("listData", "nothing")
                // For a path ending in "/fromGallery123.jpg", nameWithExe is "fromGallery123.jpg"
                // and nameWithoutExt is "fromGallery123". The temp files always end in ".jpg", so
                // the dot search finds one.
                val nameWithExe: String =
                    resultUri.path!!.substring(resultUri.path!!.lastIndexOf('/') + 1)
                val nameWithoutExt: String = nameWithExe.substring(0, nameWithExe.lastIndexOf('.'))
                // The intent is built from Ios_Wallpaper.activity. The cropped file serves as both
                // the wallpaper path and the thumbnail, with the stored contact number attached.
                val previewIntent: Intent =
                    Intent(Ios_Wallpaper.activity, Ios_Preview_Set_Activity::class.java)
                previewIntent.putExtra("title", nameWithoutExt)
                previewIntent.putExtra("path", resultUri.path)
                previewIntent.putExtra("thumb", resultUri.path)
                previewIntent.putExtra("ContactNumber", Ios_Wallpaper.checkNumber)
                previewIntent.putExtra("ext", ".jpg")
                val interstitialAdService = Interstitial_Ad_Service.getInstance()!!
                // The preview screen is opened through the interstitial service rather than by
                // startActivity directly.
                interstitialAdService.open_activity(this@Ios_Main_Activity, previewIntent)
            }
        }

    }

    //start updates
    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        // Requests the immediate, full-screen update flow. Its result returns to onActivityResult
        // with request code 123.
        try {
            updateManager!!.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                this,
                IMMEDIATE_APP_UPDATE_REQ_CODE
            )
        } catch (e: IntentSender.SendIntentException) {
            // A failure to launch the update intent is only printed, and the app keeps running
            // without an update.
            e.printStackTrace()
        }
    }

    @Override
    override fun onBackPressed() {
        // On the wallpaper tab (tab_order 1), back is handled by a rating counter. On any other
        // tab, back switches to wallpaper instead of leaving.
        if (savePreference!!.getInteger("tab_order", 0) == 1) {

            if (!boolean_AddCall) {
                if (!boolean_AddCall) {
                    // Once "ratingGiven" is true, back on the wallpaper tab does nothing.
                    if (!savePreference!!.getBoolean("ratingGiven", false)) {
                        // A count of 0 or Ios_Constant.rateCnt resets to 1 and swallows the press.
                        // If rateCnt were 3, counts would go 1→2 and 2→3, each acting, and then
                        // 3→1 would do nothing.
                        if (savePreference!!.getInteger("ratingCnt") == Ios_Constant.rateCnt || savePreference!!.getInteger(
                                "ratingCnt"
                            ) == 0
                        ) {
                            savePreference!!.setInteger("ratingCnt", 1)
                        } else {
                            savePreference!!.setInteger(
                                "ratingCnt",
                                savePreference!!.getInteger("ratingCnt") + 1
                            )
                            // When the start-screen flag and get_Home_Screen are both on, back
                            // falls through to the default behavior. In every other case it shows
                            // the exit dialog.
                            if (ADS_ID.start_screen_show) {
                                if (Ios_Google_ID_Show.get_Home_Screen(this)) {
                                    super.onBackPressed()
                                } else {
                                    Ratus()
                                }
                            } else {
                                Ratus()
                            }
                        }
                    }
                }

            }
        } else {
            // Switches to the wallpaper tab by hand, coloring txt_wallpaper directly. Panel
            // visibilities are not changed here.
            savePreference!!.setInteger("tab_order", 1)
            iv_wallpaper!!.setImageResource(R.drawable.icon_wallpaper2)
            txt_wallpaper!!.setTextColor(ContextCompat.getColor(this, R.color.btn_color))
            iv_favorite!!.setImageResource(R.drawable.icon_favourite2)
            iv_contact!!.setImageResource(R.drawable.icon_contact2)
            iv_keypad!!.setImageResource(R.drawable.icon_keypad2)
            iv_setting!!.setImageResource(R.drawable.icon_setting2)
            txt_favorite!!.setTextColor(ContextCompat.getColor(this, R.color.sub_text))
            txt_contact!!.setTextColor(ContextCompat.getColor(this, R.color.sub_text))
            txt_keypad!!.setTextColor(ContextCompat.getColor(this, R.color.sub_text))
            txt_setting!!.setTextColor(ContextCompat.getColor(this, R.color.sub_text))
            ios_Wallpaper!!.show()
        }
    }

    /**
     * Looks up both ad containers on every call and passes them to the shared banner service. Both
     * IDs must exist in activity_ios_main.
     */
    private fun Banner_Ad() {
        val bannerAdService = Banner_Ad_Service.instance!!
        val view: RelativeLayout = findViewById(R.id.adView)
        val view1: LinearLayout = findViewById(R.id.banner_container)
        bannerAdService.show_Banner(this@Ios_Main_Activity, view, view1)
    }
}
