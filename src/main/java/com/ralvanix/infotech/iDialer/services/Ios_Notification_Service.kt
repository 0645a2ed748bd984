package com.ralvanix.infotech.iDialer.services

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.telecom.VideoProfile
import android.view.View
import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_ParentFake_Call_Activity
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Manager
import com.ralvanix.infotech.iDialer.Utill.Save_Preference

/**
 * Runs the buttons of the app's notifications: answer / decline of the incoming-call and the
 * fake-call notifications, call back / message of the call reminder.
 */
class Ios_Notification_Service : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val preference = Save_Preference(this)
        when (intent?.action) {
            ACTION_ACCEPT_CALL -> {
                val call = Ios_Call_Manager.getActionableCall(Ios_Call_Manager.getCallList(applicationContext))
                call?.answer(VideoProfile.STATE_AUDIO_ONLY)
                startActivity(
                    Intent(this, Ios_Parent_Call_Activity::class.java)
                        .putExtra("fromNotification", true)
                        .putExtra("incomingNumber", call?.details?.handle?.schemeSpecificPart)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            ACTION_DECLINE_CALL -> {
                Ios_Call_Manager.disconnect(Ios_Call_Manager.getActionableCall(Ios_Call_Manager.getCallList(applicationContext)))
            }
            ACTION_FAKE_ACCEPT_CALL -> {
                removeFakeNotification(this, preference)
                startActivity(
                    Intent(this, Ios_ParentFake_Call_Activity::class.java)
                        .putExtra("show_outgoing", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            ACTION_FAKE_DECLINE_CALL -> {
                Ios_Call_Application.stopTTS(applicationContext)
                removeFakeNotification(this, preference)
            }
            // Ios_Reminder_Receiver keeps the reminder's number under "reminderNumber".
            ACTION_CALLBACK_REMINDER -> {
                cancelReminder()
                launchMainWithReminder(this, preference.getString("reminderNumber"), null)
            }
            ACTION_MESSAGE_REMINDER -> {
                cancelReminder()
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + preference.getString("reminderNumber")))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    private fun cancelReminder() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(REMINDER_NOTIFICATION_ID)
    }

    companion object {
        const val ACTION_ACCEPT_CALL = "com.example.CallerId.action.ACCEPT_CALL"
        const val ACTION_DECLINE_CALL = "com.example.CallerId.action.DECLINE_CALL"
        const val ACTION_FAKE_ACCEPT_CALL = "com.example.CallerId.action.FAKE_ACCEPT_CALL"
        const val ACTION_FAKE_DECLINE_CALL = "com.example.CallerId.action.FAKE_DECLINE_CALL"
        const val ACTION_CALLBACK_REMINDER = "com.devkrushna.CallerId.action.CALLBACK_REMINDER"
        const val ACTION_MESSAGE_REMINDER = "com.devkrushna.CallerId.action.MESSAGE_REMINDER"

        // Ios_Reminder_Receiver posts the reminder under 4245; Ios_Fake_Call_Receiver the fake call
        // under FAKE_CALL_NOTIFICATION_ID.
        private const val REMINDER_NOTIFICATION_ID = 4245
        const val FAKE_CALL_NOTIFICATION_ID = 4246

        /**
         * Removes the fake-call notification and deletes its channel: each fake-call notification
         * has its own channel, whose sound is fixed once made.
         */
        fun removeFakeNotification(context: Context, pref: Save_Preference) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(FAKE_CALL_NOTIFICATION_ID)
            notificationManager.deleteNotificationChannel(pref.getDefaultFakeChannelID())
        }

        /** Opens the main screen, which places a call to the number. */
        @JvmStatic
        fun launchMainWithReminder(service: Ios_Notification_Service, number: String?, view: View?) {
            service.startActivity(
                Intent(service, Ios_Main_Activity::class.java)
                    .putExtra("placeCall", true)
                    .putExtra("reminderNumber", number)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
}
