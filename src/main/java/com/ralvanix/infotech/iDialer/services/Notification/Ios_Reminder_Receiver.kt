/*
 * Turns a reminder broadcast into a high-priority call-reminder notification for one phone number.
 * onReceive reads the number from the "reminderNumber" extra and stores it, with the Context, in
 * fields. It also saves the number through Save_Preference under the same key, then calls
 * createMissedCall, which reads both fields, so they must be set first. createMissedCall looks up
 * a display name and contact photo, makes sure the channel exists, and posts a notification.
 * Tapping it opens Ios_Main_Activity, and its CALL and MESSAGE buttons start
 * Ios_Notification_Service with different actions.
 */
package com.ralvanix.infotech.iDialer.services.Notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.ContactsContract

import androidx.core.app.NotificationCompat

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Image_Cache
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.services.Ios_Notification_Service

class Ios_Reminder_Receiver : BroadcastReceiver() {
    /**
     * Set by onReceive; createMissedCall dereferences it with !!, so calling createMissedCall
     * before onReceive throws NullPointerException.
     */
    private var context: Context? = null
    /**
     * Number from the latest broadcast, used for the name and contact lookups, the title fallback
     * and the content text.
     */
    private var stingNumber: String? = null

    @SuppressLint("UnspecifiedImmutableFlag")

    fun createMissedCall() {
        val channelId = context!!.getString(R.string.default_reminder_notification_channel_id)
        val notificationManager =
            context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val callName = Ios_Phone_Book.searchDisplayName(context!!, stingNumber)
        val contactId = Ios_Phone_Book.getContactId(context!!, stingNumber)
        // Contact photo cropped to a circle, or the default avatar when there is none
        val bm: Bitmap = if (contactId != null) {
            try {
                val image = ContactsContract.Contacts.openContactPhotoInputStream(
                    context!!.contentResolver,
                    ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI,
                        contactId.toLong()
                    )
                )
                // use closes the photo stream after decoding, even when decoding throws; any
                // exception while opening, decoding or cropping falls to the catch and yields the
                // default avatar.
                val bitmap : Bitmap = image.use { BitmapFactory.decodeStream(it) }
                bitmap.let { Ios_Image_Cache.getCircularBitmap(it) }
            } catch (error: Exception) {
                error.printStackTrace()
                BitmapFactory.decodeResource(context!!.resources, R.drawable.icon_con_unknown)
            }
        } else {
            BitmapFactory.decodeResource(context!!.resources, R.drawable.icon_con_unknown)
        }
        // Passed to setOngoing below; false leaves the reminder dismissible by swipe.
        var allowOngoing:Boolean = false
        val mBuilder = NotificationCompat.Builder(context!!, channelId)
        // The channel is created only when absent, so repeated reminders reuse the same
        // high-importance, non-vibrating channel.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val notificationChannel = NotificationChannel(
                channelId,
                "Reminder Calls",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = "Reminder Calls"
            notificationChannel.enableVibration(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Tapping delivers this action and the checkAddCall extra to Ios_Main_Activity; NEW_TASK
        // is needed because the start comes from a receiver context, and CLEAR_TOP removes
        // activities above an existing instance.
        val resultIntent =
            Intent(context, Ios_Main_Activity::class.java).setAction("com.devkrushna.CallerId.action.MISSED_CALL")
        resultIntent.putExtra("checkAddCall",true)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        resultIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT means a later reminder updates this same pending
        // intent rather than adding another.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )


        mBuilder.setContentIntent(pendingIntent)
        mBuilder.setSmallIcon(android.R.drawable.ic_menu_call)
        mBuilder.setAutoCancel(true)
        mBuilder.setContentTitle("Call Reminder For \u2981 " + (callName ?: stingNumber))
        mBuilder.setContentText(stingNumber)
        mBuilder.setLargeIcon(bm)
        mBuilder.setOngoing(allowOngoing)
        mBuilder.setCategory(NotificationCompat.CATEGORY_CALL)
        // Both service intents use request code 0 but differ in action, so they are separate
        // PendingIntents; neither carries the number, which was only written to preferences in
        // onReceive.
        val nextCall =
            PendingIntent.getService(
                context,
                0,
                Intent(context, Ios_Notification_Service::class.java).setAction("com.devkrushna.CallerId.action.CALLBACK_REMINDER"),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val nextMessage =
            PendingIntent.getService(
                context,
                0,
                Intent(context, Ios_Notification_Service::class.java).setAction("com.devkrushna.CallerId.action.MESSAGE_REMINDER"),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        mBuilder.addAction(0, "CALL", nextCall)
        mBuilder.addAction(0, "MESSAGE", nextMessage)

        val notification = mBuilder.build()
        // A fixed id of 4245 makes each new reminder replace the previous one instead of stacking.
        notificationManager.notify(4245, notification)
    }

    override fun onReceive(context: Context, intent: Intent) {
        this.stingNumber = intent.getStringExtra("reminderNumber")
        this.context = context
        val db = Save_Preference(context)
        db.setString("reminderNumber",stingNumber)
        createMissedCall()
    }
}
