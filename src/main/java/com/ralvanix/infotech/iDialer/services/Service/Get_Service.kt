package com.ralvanix.infotech.iDialer.services.Service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started once the permissions are granted; a started service that the system restarts, so the
 * app's process stays up to serve calls.
 */
class Get_Service : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY
}
