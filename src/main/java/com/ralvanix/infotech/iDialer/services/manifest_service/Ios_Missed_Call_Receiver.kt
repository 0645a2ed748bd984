package com.ralvanix.infotech.iDialer.services.manifest_service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility

/**
 * Telecom's missed-call broadcast (the default dialer posts that notification itself): hands the
 * number on to CallLogNotificationsService.
 */
class Ios_Missed_Call_Receiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Ios_Utility.ACTION_SHOW_MISSED_CALLS_NOTIFICATION) {
            CallLogNotificationsService.notifyMissedCall(context, intent.getStringExtra(Ios_Utility.EXTRA_NOTIFICATION_PHONE_NUMBER))
        }
    }
}
