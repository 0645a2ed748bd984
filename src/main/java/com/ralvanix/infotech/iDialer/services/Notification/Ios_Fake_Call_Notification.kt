/*
 * Builds an ongoing, insistent heads-up notification for a simulated incoming call. The
 * constructor chooses the ringtone, creates a notification channel with that sound, and stores the
 * channel ID in preferences. build() then makes a custom view that holds the caller's name or
 * number. It wires the view's accept and decline buttons to Ios_Notification_Service and sends
 * body taps and the full-screen intent to Ios_ParentFake_Call_Activity. The constructor makes the
 * channel, so every instance can call build() right away.
 */
package com.ralvanix.infotech.iDialer.services.Notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_ParentFake_Call_Activity
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.services.Ios_Notification_Service

import java.io.File
import java.util.UUID

class Ios_Fake_Call_Notification(private val context: Context, preference: Save_Preference, private val notificationModel: Ios_Notification_Model) {
    /**
     * The random suffix gives each instance its own channel, so the ringtone chosen now is used,
     * because a channel's sound cannot be changed once it exists.
     */
    private val NOTIFICATION_CHANNEL_ID = "fake_channel_id_" + UUID.randomUUID()
    private var soundUri: Uri? = null
    var savePreference: Save_Preference = preference
    /**
     * Waits 1000 ms, then vibrates for 1000 ms. The channel and the builder use the same pattern.
     */
    private val vibrationPattern = longArrayOf(1000, 1000)

    init {
        // Saves the new channel ID so other code can find the channel this instance created.
        savePreference.setDefaultFakeChannelID(NOTIFICATION_CHANNEL_ID)
        Ios_Call_Application.startTTS(context.applicationContext)
        val file = File(context.filesDir, "fake_def_ring_tone.mp3")
        // The bundled file's path is the default, so a missing preference compares equal to it
        // below and picks the system ringtone.
        val getRing = preference.getString("PREF_FC_RINGTONE", file.absolutePath)

        // The bundled default file means "use the system ringtone"; anything else is a user-picked file
        soundUri = if (getRing == file.absolutePath) {
            // If there is no default ringtone this may be null, and the channel is then created
            // without sound.
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
        } else {
            val roundtoneUri = File(getRing)
            // FileProvider throws IllegalArgumentException for a file outside its configured
            // paths, and that exception leaves the constructor.
            FileProvider.getUriForFile(context, "com.iApp.icall.dialer.callscreen.provider", roundtoneUri)
        }
        // Runs last so soundUri is already set when the channel records its sound.
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        // On Android O and later the channel's sound and usage apply. The builder's STREAM_RING
        // sound matters only on older versions.
        val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
        val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, "Fake Incoming Calls", NotificationManager.IMPORTANCE_HIGH)
        channel.description = "Fake Incoming Calls"
        channel.setSound(soundUri, attributes)
        channel.enableLights(true)
        // -0x1 is 0xFFFFFFFF, which is opaque white in ARGB.
        channel.lightColor = -0x1
        channel.enableVibration(true)
        channel.vibrationPattern = vibrationPattern

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun getIncomingCallNotificationView(): RemoteViews {
        var contentView: RemoteViews
        // "noti_view" selects one of three layout families. Both 1 and any value other than 2 or
        // 3, including an unset one, use the first family. For example, 2 in night mode gives
        // dark_incoming_call_notification2.
        if (savePreference.getInteger("noti_view") == 1) {
            // The mask keeps only the night-mode bits. An undefined mode falls through to the
            // light layout.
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

        try {
            val contactName = notificationModel.nameFromCall
            // With a name, the name goes on the top line and the number shows below it. Without
            // one, the number moves to the top line and the second line is hidden.
            if (contactName != null) {
                contentView.setTextViewText(R.id.txt_noti_name, contactName)
                contentView.setTextViewText(R.id.txt_noti_number, notificationModel.phoneNumberOfCall)
                contentView.setViewVisibility(R.id.txt_noti_number, View.VISIBLE)
            } else {
                contentView.setTextViewText(R.id.txt_noti_name, notificationModel.phoneNumberOfCall)
                contentView.setTextViewText(R.id.txt_noti_number, "")
                contentView.setViewVisibility(R.id.txt_noti_number, View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both service intents use request code 0 but have different actions, so they remain
        // separate PendingIntents. FLAG_UPDATE_CURRENT refreshes an existing one's extras.
        val acceptPendingIntent = PendingIntent.getService(
                context,
                0,
                Intent(context, Ios_Notification_Service::class.java)
                        .setAction("com.example.CallerId.action.FAKE_ACCEPT_CALL")
                        .putExtra("isFake", true),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val declinePendingIntent = PendingIntent.getService(
                context,
                0, Intent(context, Ios_Notification_Service::class.java)
                .setAction("com.example.CallerId.action.FAKE_DECLINE_CALL").putExtra("isFake", true),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)



        // Connects the layout's start and end icons to accept and decline.
        contentView.setOnClickPendingIntent(R.id.iv_noti_start, acceptPendingIntent)
        contentView.setOnClickPendingIntent(R.id.iv_noti_end, declinePendingIntent)

        return contentView
    }

    private fun getParentCallIntent(): Intent {
        val parentCallIntent = Intent(context, Ios_ParentFake_Call_Activity::class.java)
        parentCallIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        return parentCallIntent
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun pendingIntentParentCall(): PendingIntent {
        val intent1 = getParentCallIntent()
        // This extra lets the activity know it was opened from this notification.
        intent1.putExtra("fromNotification", true)
        return PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun build(): Notification {
        val parentCallPendingIntent = pendingIntentParentCall()
        val contentView = getIncomingCallNotificationView()

        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_call)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentIntent(parentCallPendingIntent)
            .setFullScreenIntent(parentCallPendingIntent, true)
            .setSound(soundUri, AudioManager.STREAM_RING)
            .setVibrate(vibrationPattern)
            .setDefaults(Notification.FLAG_INSISTENT)
            .setCustomContentView(contentView)
            .setCustomBigContentView(contentView)
            .setCustomHeadsUpContentView(contentView)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())

        val notification = builder.build()
        // FLAG_INSISTENT repeats the sound until the notification is cancelled or opened.
        // FLAG_ONGOING_EVENT keeps the user from swiping it away.
        notification.flags = notification.flags or Notification.FLAG_INSISTENT or Notification.FLAG_ONGOING_EVENT
        return notification
    }


}
