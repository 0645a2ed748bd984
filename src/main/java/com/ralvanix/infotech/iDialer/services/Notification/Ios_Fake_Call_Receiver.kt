package com.ralvanix.infotech.iDialer.services.Notification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.services.Ios_Notification_Service

/**
 * The alarm that Ios_Schedule_Call_Activity sets: rings the fake call by posting its notification,
 * whose full-screen intent opens Ios_ParentFake_Call_Activity.
 */
class Ios_Fake_Call_Receiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val preference = Save_Preference(context)
        // The same defaults as the fake call screen.
        val model = Ios_Notification_Model(
            preference.getString(Ios_Utility.PREF_FC_NUMBER, "0123456789"),
            preference.getString(Ios_Utility.PREF_FC_NAME, "XYZ")
        )
        val notification = Ios_Fake_Call_Notification(context, preference, model).build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(Ios_Notification_Service.FAKE_CALL_NOTIFICATION_ID, notification)
    }
}
