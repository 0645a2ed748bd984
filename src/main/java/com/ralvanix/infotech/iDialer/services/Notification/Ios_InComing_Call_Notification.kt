package com.ralvanix.infotech.iDialer.services.Notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.media.AudioAttributes
import android.net.Uri
import android.telecom.Call
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity
import com.ralvanix.infotech.iDialer.Model.Ios_Call_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.services.Ios_Call_Service
import com.ralvanix.infotech.iDialer.services.Ios_Notification_Service
import com.ralvanix.infotech.iDialer.services.images.Ios_Users_Image_Handler

/**
 * Builds the notification for a real incoming call. Besides filling the views, it writes the
 * caller's name, number and image into static fields of Ios_Call_Service.
 */
class Ios_InComing_Call_Notification(private val context: Context, notificationModel: Ios_Notification_Model) {
    /**
     * The channel ID is fixed. Once the channel exists, createNotificationChannel only updates its
     * name and description, so sound or vibration changes here don't reach devices that already
     * have the channel.
     */
    private val NOTIFICATION_CHANNEL_ID: String = context.getString(R.string.default_incoming_notification_channel_id)
    val vibrationPattern = longArrayOf(1000, 1000)
    var savePreference: Save_Preference
    private val ios_notification: Ios_Notification_Model
    private val iosCallModel: Ios_Call_Model?



    init {
        savePreference = Save_Preference(this.context)
        ios_notification = notificationModel
        iosCallModel = ios_notification.iosCallModel
        createNotificationChannel()
    }


    private fun createNotificationChannel() {
        val incommingnotificationChannel =
            NotificationChannel(NOTIFICATION_CHANNEL_ID, "Incoming Calls", NotificationManager.IMPORTANCE_HIGH)
        incommingnotificationChannel.description = "Incoming Calls"
        incommingnotificationChannel.vibrationPattern = vibrationPattern
        incommingnotificationChannel.enableVibration(true)
        // The channel has no sound, so this notification only vibrates.
        incommingnotificationChannel.setSound(null, AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build())
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(incommingnotificationChannel)
    }

private fun getIncomingCallNotificationView(): RemoteViews {
    var contentView: RemoteViews
    // noti_view 2 and 3 each pick their own layout, while 1 and any other value get the first
    // layout. Night mode picks the dark variant, and an undefined night mode uses the light one.
    if (savePreference.getInteger("noti_view") == 1) {
        contentView = when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> RemoteViews(context.packageName, R.layout.dark_incoming_call_notification)
            Configuration.UI_MODE_NIGHT_NO -> RemoteViews(context.packageName, R.layout.incoming_call_notification)
            else -> RemoteViews(context.packageName, R.layout.incoming_call_notification)
        }
    } else if (savePreference.getInteger("noti_view") == 2) {
        contentView = when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> RemoteViews(context.packageName, R.layout.dark_incoming_call_notification2)
            Configuration.UI_MODE_NIGHT_NO -> RemoteViews(context.packageName, R.layout.incoming_call_notification2)
            else -> RemoteViews(context.packageName, R.layout.incoming_call_notification2)
        }
    } else if (savePreference.getInteger("noti_view") == 3) {
        contentView = when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> RemoteViews(context.packageName, R.layout.dark_incoming_call_notification3)
            Configuration.UI_MODE_NIGHT_NO -> RemoteViews(context.packageName, R.layout.incoming_call_notification3)
            else -> RemoteViews(context.packageName, R.layout.incoming_call_notification3)
        }
    } else {
        contentView = when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> RemoteViews(context.packageName, R.layout.dark_incoming_call_notification)
            Configuration.UI_MODE_NIGHT_NO -> RemoteViews(context.packageName, R.layout.incoming_call_notification)
            else -> RemoteViews(context.packageName, R.layout.incoming_call_notification)
        }
    }

    // Any exception ends this block early. Texts set before the failure stay, but the image and
    // the message button are skipped. A null phone number throws at the !! below, after the texts
    // are set.
    try {
        val contactName = ios_notification.nameFromCall
        if (contactName != null) {
            contentView.setTextViewText(R.id.txt_noti_name, contactName)
            contentView.setTextViewText(R.id.txt_noti_number, ios_notification.phoneNumberOfCall)
            Ios_Call_Service.contant_name = contactName
            contentView.setTextColor(R.id.txt_noti_number, Color.parseColor("#FFFFFF"))
            contentView.setViewVisibility(R.id.txt_noti_number, View.VISIBLE)
            Ios_Call_Service.contant_number = ios_notification.phoneNumberOfCall
        } else {
            contentView.setTextViewText(R.id.txt_noti_name, ios_notification.phoneNumberOfCall)
            Ios_Call_Service.contant_number = ios_notification.phoneNumberOfCall
            contentView.setTextViewText(R.id.txt_noti_number, "")
            contentView.setTextColor(R.id.txt_noti_name, Color.parseColor("#FFFFFF"))
            contentView.setViewVisibility(R.id.txt_noti_number, View.GONE)
        }
        val callUserImage = Ios_Users_Image_Handler.userImageForPhoneNumber(ios_notification.phoneNumberOfCall!!)
        // When there is no image for the number, the bundled user drawable fills both the view and
        // contant_image.
        if (callUserImage != null) {
            contentView.setImageViewBitmap(R.id.iv_noti_img, getCroppedBitmap(callUserImage))
            Ios_Call_Service.contant_image = getCroppedBitmap(callUserImage)
        } else {
            contentView.setImageViewResource(R.id.iv_noti_img, R.drawable.user)
            Ios_Call_Service.contant_image = getBitmapFromVectorDrawable(context, R.drawable.user)
        }
        // Opens a messaging app addressed to the caller, e.g. "sms:5551234".
        contentView.setOnClickPendingIntent(R.id.iv_noti_message, PendingIntent.getActivity(
            context, 0, Intent(Intent.ACTION_VIEW, Uri.parse("sms:${ios_notification.phoneNumberOfCall}")),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Accept and decline both use request code 0. Their different actions keep them as two
    // separate PendingIntents.
    val acceptPendingIntent = PendingIntent.getService(
        context, 0, Intent(context, Ios_Notification_Service::class.java).setAction("com.example.CallerId.action.ACCEPT_CALL"),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    val declinePendingIntent = PendingIntent.getService(
        context, 0, Intent(context, Ios_Notification_Service::class.java).setAction("com.example.CallerId.action.DECLINE_CALL"),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    contentView.setOnClickPendingIntent(R.id.iv_noti_start, acceptPendingIntent)
    contentView.setOnClickPendingIntent(R.id.iv_noti_end, declinePendingIntent)

    return contentView
}


    private fun getParentCallIntent(): Intent {
        val parentCallIntent = Intent(context, Ios_Parent_Call_Activity::class.java)
        parentCallIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        return parentCallIntent
    }

    private fun pendingIntentParentCall(): PendingIntent {
        val intent1 = getParentCallIntent()
        intent1.putExtra("fromNotification", true)
        // Without a call model, the incomingNumber extra is omitted entirely rather than set to
        // null.
        if (iosCallModel != null) {
            try {
                // Conference calls have no single number to pass on
                if (iosCallModel.call!!.details.hasProperty(Call.Details.PROPERTY_CONFERENCE)) {
                    intent1.putExtra("incomingNumber", null as String?)
                } else {
                    // For a "tel:5551234" handle, schemeSpecificPart gives "5551234". Any failure,
                    // such as a null call or handle, lands in the catch and passes a null number.
                    intent1.putExtra("incomingNumber", iosCallModel.call!!.details.handle.schemeSpecificPart)
                }
            } catch (e: Exception) {
                intent1.putExtra("incomingNumber", null as String?)
                e.printStackTrace()
            }
        }
        // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras on any earlier PendingIntent
        // for this activity, so the latest incomingNumber wins.
        return PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun build(): Notification {
        val parentCallPendingIntent = pendingIntentParentCall()
        val contentView = getIncomingCallNotificationView()
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_call).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true).setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(parentCallPendingIntent).setFullScreenIntent(parentCallPendingIntent, true)
                .setSound(null).setVibrate(vibrationPattern).setDefaults(Notification.FLAG_INSISTENT)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(contentView)
                .setCustomBigContentView(contentView)
        val notification = builder.build()
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away. FLAG_INSISTENT is not
        // added to the flags here.
        notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS or Notification.FLAG_ONGOING_EVENT
        return notification
    }


    /**
     * Renders a drawable at its intrinsic size. A drawable without one reports -1, which makes
     * createBitmap throw, and a missing resource throws at the !!.
     */
    fun getBitmapFromVectorDrawable(context: Context?, drawableId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context!!, drawableId)!!
        val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Returns a copy masked to a circle of radius width/2 around the centre. On a 200x300 image
     * the circle is 200 px across, so 50 px are cut from the top and bottom. On a 300x200 image
     * the circle overruns the height, so the top and bottom stay flat.
     */
    fun getCroppedBitmap(bitmap: Bitmap):Bitmap {
        val output = Bitmap.createBitmap(
                bitmap.width,
                bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        // This is 0xFF424242. Only its alpha matters, since SRC_IN keeps the bitmap's pixels
        // wherever the circle was drawn.
        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)

        paint.isAntiAlias = true
        // Starts fully transparent, so everything outside the circle stays clear.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawCircle((bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat(),
                (bitmap.width / 2).toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
       return output
    }
}
