/*
 * Wires up the settings panel inside the main activity. The constructor finds its views, loads a
 * native ad, attaches click handlers, shows or hides the troubleshooting row by device maker, and
 * then syncs the switches and the answer-side label from stored preferences. The flash, post-call
 * and answer-side controls each read a stored boolean, write its inverse and update the view. Most
 * feature rows open their screens through Interstitial_Ad_Service.open_activity, while rate,
 * privacy and share start activities directly. show() later brings the panel in front of its
 * siblings.
 */
package com.ralvanix.infotech.iDialer.Main_Controller

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity
import com.ralvanix.infotech.iDialer.Ads.ADS_ID
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Ads.Native_Ad_Service
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Announcer_Activity
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Blocker_Activity
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Fake_Call_Activity
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Mange_Notification_Activity
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Quick_Response_Activity
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Speed_Dial_Activity
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_FlashLight
import com.ralvanix.infotech.iDialer.Utill.Ios_Preference
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.facebook.ads.NativeAdLayout
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Every view is looked up at construction, so the activity must already have its content view set.
 * Because the fields have non-null types, a missing id throws here instead of later.
 */
class Ios_Setting(private val activity: Ios_Main_Activity) {
    /**
     * Read once and compared ignoring case. It decides both whether the troubleshooting row is
     * visible and which dialog openTroubleshooting builds.
     */
    private val manufacturer: String = Build.MANUFACTURER
    private val rl_setting: RelativeLayout = activity.findViewById<RelativeLayout>(R.id.rl_setting)
    private val ll_privacy: LinearLayout = activity.findViewById<LinearLayout>(R.id.ll_privacy)
    private val ll_share: LinearLayout = activity.findViewById<LinearLayout>(R.id.ll_share)
    private val ll_rate: LinearLayout = activity.findViewById<LinearLayout>(R.id.ll_rate)
    private val ll_ManageNot: LinearLayout = activity.findViewById<LinearLayout>(R.id.ll_ManageNot)
    private val ll_fakeCall: LinearLayout = activity.findViewById<LinearLayout>(R.id.ll_fakeCall)
    private val ll_callAnnouncer: LinearLayout =
        activity.findViewById<LinearLayout>(R.id.ll_callAnnouncer)
    private val ll_quickRes: LinearLayout = activity.findViewById<LinearLayout>(R.id.ll_quickRes)
    private val ll_speedDial: LinearLayout = activity.findViewById<LinearLayout>(R.id.ll_speedDial)
    private val ll_callBlocker: LinearLayout =
        activity.findViewById<LinearLayout>(R.id.ll_callBlocker)
    private val ll_sim_setting: LinearLayout =
        activity.findViewById<LinearLayout>(R.id.ll_sim_setting)
    private val view_1: View = activity.findViewById<View>(R.id.view_1)
    private val switch_flash: SwitchCompat = activity.findViewById<SwitchCompat>(R.id.switch_flash)
    private val switch_postCall: SwitchCompat =
        activity.findViewById<SwitchCompat>(R.id.switch_postCall)
    private val txt_right_left: TextView = activity.findViewById<TextView>(R.id.txt_right_left)
    private val ll_facing_issue: LinearLayout =
        activity.findViewById<LinearLayout>(R.id.ll_facing_issue)
    /**
     * Holds the three stored toggles under the keys "flash", "PostCallScreen" and "AnswerLeft".
     */
    private val savePreference: Save_Preference = Save_Preference(activity)

    init {
        showNative()

        // Uses an implicit platform action string rather than an explicit class, so the system
        // resolves which phone-accounts screen opens.
        ll_sim_setting.setOnClickListener {
            Interstitial_Ad_Service.getInstance()!!
                .open_activity(activity, Intent("android.telecom.action.CHANGE_PHONE_ACCOUNTS"))
        }
        // The stored value is the source of truth, not the switch's own state. A click reads
        // "flash" (default false), writes its inverse and forces the switch to match. For example,
        // stored false becomes true, the switch is checked, "led_flash" is set to true, and
        // blink(800, 1) runs. Turning it off skips the blink.
        switch_flash.setOnClickListener {
            if (this.savePreference.getBoolean("flash", false)) {
                this.savePreference.setBoolean("flash", false)
                this.switch_flash.setChecked(false)
                // Writes the same value into a second store under a different key, so both stores
                // agree after every click.
                Ios_Preference.instance!!.putPreference("led_flash", false)
            } else {
                this.savePreference.setBoolean("flash", true)
                this.switch_flash.setChecked(true)
                Ios_Preference.instance!!.putPreference("led_flash", true)
                Ios_FlashLight.get(activity)!!.blink(800, 1)
            }
        }
        switch_postCall.setOnClickListener {
            // The default here is true, unlike the flash default. With nothing stored, the
            // post-call screen counts as on and the first click turns it off. This default must
            // match the one used in init.
            if (this.savePreference.getBoolean("PostCallScreen", true)) {
                this.switch_postCall.setChecked(false)
                this.savePreference.setBoolean("PostCallScreen", false)
            } else {
                this.switch_postCall.setChecked(true)
                this.savePreference.setBoolean("PostCallScreen", true)
            }
        }
        ll_callBlocker.setOnClickListener {
            Interstitial_Ad_Service.getInstance()!!
                .open_activity(activity, Intent(activity, Ios_Call_Blocker_Activity::class.java))
        }
        // The row is shown only for the makers that openTroubleshooting has a branch for, so a
        // click always reaches a dialog.
        ll_facing_issue.setOnClickListener { openTroubleshooting() }
        ll_speedDial.setOnClickListener {
            Interstitial_Ad_Service.getInstance()!!
                .open_activity(activity, Intent(activity, Ios_Speed_Dial_Activity::class.java))
        }
        ll_quickRes.setOnClickListener {
            Interstitial_Ad_Service.getInstance()!!
                .open_activity(activity, Intent(activity, Ios_Quick_Response_Activity::class.java))
        }
        ll_callAnnouncer.setOnClickListener {
            Interstitial_Ad_Service.getInstance()!!
                .open_activity(activity, Intent(activity, Ios_Call_Announcer_Activity::class.java))
        }
        ll_fakeCall.setOnClickListener {
            Interstitial_Ad_Service.getInstance()!!
                .open_activity(activity, Intent(activity, Ios_Fake_Call_Activity::class.java))
        }
        ll_ManageNot.setOnClickListener {
            Interstitial_Ad_Service.getInstance()!!
                .open_activity(activity, Intent(activity, Ios_Mange_Notification_Activity::class.java))
        }
        txt_right_left.setOnClickListener {
            // With no stored value the answer side is left (default true), so the first click
            // switches the label to Right. init uses the same default.
            if (this.savePreference.getBoolean("AnswerLeft", true)) {
                this.savePreference.setBoolean("AnswerLeft", false)
                this.txt_right_left.setText(Html.fromHtml("<b> Right</b>"))
            } else {
                this.savePreference.setBoolean("AnswerLeft", true)
                this.txt_right_left.setText(Html.fromHtml("<b> Left</b>"))
            }
        }
        ll_rate.setOnClickListener {
            // Opens the store page for this app's own package id, started directly rather than
            // through the ad service.
            activity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())
                )
            )
        }
        ll_privacy.setOnClickListener {
            // The privacy URL comes from ADS_ID.privacy_policy and is opened with a plain VIEW
            // intent.
            activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(ADS_ID.privacy_policy)))
        }
        ll_share.setOnClickListener {
            // Builds a plain-text SEND intent. Wrapping it in createChooser makes the system show
            // a target picker on every share instead of reusing a default app.
            val intent = Intent("android.intent.action.SEND")
            intent.setType("text/plain")
            intent.putExtra("android.intent.extra.SUBJECT", "Example App")
            intent.putExtra(
                "android.intent.extra.TEXT",
                "Try out this amazing app: https://play.google.com/store/apps/details?id=" + activity.getPackageName()
            )
            activity.startActivity(Intent.createChooser(intent, "Share via"))
        }
        // Both rows start hidden. Only the four makers handled by openTroubleshooting get both
        // rows shown again.
        ll_facing_issue.setVisibility(View.GONE)
        view_1.setVisibility(View.GONE)
        // The same four maker strings that openTroubleshooting branches on. Matching ignores case,
        // so any capitalization of Build.MANUFACTURER still shows the row.
        if (this.manufacturer.equals("Xiaomi", ignoreCase = true) || this.manufacturer
                .equals("Gionee", ignoreCase = true) || this.manufacturer.equals(
                "Vivo",
                ignoreCase = true
            ) || this.manufacturer.equals("oppo", ignoreCase = true)
        ) {
            ll_facing_issue.setVisibility(View.VISIBLE)
            view_1.setVisibility(View.VISIBLE)
        }

        // Runs after the listeners are attached. setChecked does not fire click listeners, so
        // syncing the views here does not flip any stored value.
        init()
    }

    /**
     * Only ever checks the two switches and never unchecks them, so an off value leaves whatever
     * checked state the layout gave.
     */
    private fun init() {
        // Uses the one-argument getBoolean, whose default comes from Save_Preference and not from
        // this file.
        if (this.savePreference.getBoolean("flash")) {
            this.switch_flash.setChecked(true)
        }

        if (this.savePreference.getBoolean("PostCallScreen", true)) {
            this.switch_postCall.setChecked(true)
        }

        if (this.savePreference.getBoolean("AnswerLeft", true)) {
            this.txt_right_left.setText(Html.fromHtml("<b> Left</b>"))
        } else {
            this.txt_right_left.setText(Html.fromHtml("<b> Right</b>"))
        }
    }

    /**
     * Builds one dialog per matching maker. Each dialog is cancelable, has a transparent window
     * background, and dismisses itself after its action starts. Any other maker falls through
     * every branch and nothing happens.
     */
    private fun openTroubleshooting() {
        if (this.manufacturer.equals("Xiaomi", ignoreCase = true)) {
            val dialog = Dialog(
                activity,
                com.karumi.dexter.R.style.Base_Theme_AppCompat_Dialog_MinWidth
            )
            // Feature 1 is the no-title window feature. The platform requires it to be requested
            // before setContentView adds content.
            dialog.requestWindowFeature(1)
            val window: Window = dialog.getWindow()!!
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background is visible.
            window.setBackgroundDrawable(ColorDrawable(0))
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.permission_dialog_mi)
            val cv_onLock = dialog.findViewById<CardView>(R.id.cv_onLock)
            val cv_allow_auto = dialog.findViewById<CardView>(R.id.cv_allow_auto)
            val cv_display = dialog.findViewById<CardView>(R.id.cv_display)

            // The lock-screen card and the display card both call showOnLock, so they open the
            // same permission editor screen.
            cv_onLock.setOnClickListener {
                showOnLock(activity)
                dialog.dismiss()
            }
            // Targets one activity of the maker's security app by its explicit package and class
            // names. It is launched through the ad service like the feature rows.
            cv_allow_auto.setOnClickListener {
                val intent = Intent()
                intent.setComponent(
                    ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )
                )
                Interstitial_Ad_Service.getInstance()!!.open_activity(activity, intent)
                dialog.dismiss()
            }
            cv_display.setOnClickListener {
                showOnLock(activity)
                dialog.dismiss()
            }

            dialog.show()
        } else if (this.manufacturer.equals("Gionee", ignoreCase = true)) {
            // This branch is the only one that uses the light dialog theme.
            val dialog = Dialog(
                activity,
                com.karumi.dexter.R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth
            )
            dialog.requestWindowFeature(1)
            val window: Window = dialog.getWindow()!!
            window.setBackgroundDrawable(ColorDrawable(0))
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.permission_dialog_gionee)
            dialog.findViewById<CardView>(R.id.cv_gionee)
                .setOnClickListener {
                    val intent = Intent()
                    intent.setComponent(
                        ComponentName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity")
                    )
                    Interstitial_Ad_Service.getInstance()!!.open_activity(activity, intent)
                    dialog.dismiss()
                }
            dialog.show()
        } else if (this.manufacturer.equals("Vivo", ignoreCase = true)) {
            val dialog = Dialog(
                activity,
                com.karumi.dexter.R.style.Base_Theme_AppCompat_Dialog_MinWidth
            )
            dialog.requestWindowFeature(1)
            val window: Window = dialog.getWindow()!!
            window.setBackgroundDrawable(ColorDrawable(0))
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.permission_dialog_vivo)
            // In this layout the tap target is a TextView rather than a card.
            dialog.findViewById<TextView>(R.id.txt_click_here)
                .setOnClickListener {
                    val intent = Intent()
                    intent.setComponent(
                        ComponentName(
                            "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                        )
                    )
                    Interstitial_Ad_Service.getInstance()!!.open_activity(activity, intent)
                    dialog.dismiss()
                }
            dialog.show()
        } else if (this.manufacturer.equals("oppo", ignoreCase = true)) {
            val dialog = Dialog(
                activity,
                com.karumi.dexter.R.style.Base_Theme_AppCompat_Dialog_MinWidth
            )
            dialog.requestWindowFeature(1)
            val window: Window = dialog.getWindow()!!
            window.setBackgroundDrawable(ColorDrawable(0))
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.permission_dialog_oppo)
            dialog.findViewById<CardView>(R.id.cv_oppo)
                .setOnClickListener {
                    openOppoSetting(activity)
                    dialog.dismiss()
                }
            dialog.show()
        }
    }

    private fun showNative() {
        // Gives the ad service the host activity plus three containers: a frame for one ad source,
        // a NativeAdLayout for another, and a shimmer placeholder shown while loading.
        val ads_service = Native_Ad_Service.getInstance()!!
        ads_service.show_native_ad_view(
            this.activity as AppCompatActivity,
            this.activity.findViewById<FrameLayout>(R.id.google_native_lay1),
            this.activity.findViewById<NativeAdLayout>(R.id.native_ad_container),
            this.activity.findViewById<ShimmerFrameLayout>(R.id.shimmer)
        )
    }

    /**
     * Making the panel visible is not enough if siblings overlap it. bringToFront reorders it so
     * it draws above them within its parent.
     */
    fun show() {
        this.rl_setting.setVisibility(View.VISIBLE)
        this.rl_setting.bringToFront()
    }

    fun openOppoSetting(context: Context?) {
    }

    companion object {
        /**
         * Lives in the companion object so it can be called with any Context, without an
         * Ios_Setting instance. It opens the maker's permission editor for this app's package via
         * "extra_pkgname". Any exception, such as the target activity being absent on the device,
         * is caught and only printed, so the tap then has no visible effect.
         */
        @SuppressLint("WrongConstant")
        fun showOnLock(context: Context) {
            try {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", context.getPackageName())
                intent.addCategory("android.intent.category.DEFAULT")
                // setFlags replaces all flags, so it must come before the addFlags calls or it
                // would wipe them. NEW_TASK lets a non-activity context start the screen, and
                // together with CLEAR_TASK it starts the target in a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the editor screen out of the back stack
                // and out of the recents list after the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
