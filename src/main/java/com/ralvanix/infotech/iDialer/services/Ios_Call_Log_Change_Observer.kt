package com.ralvanix.infotech.iDialer.services

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper

/** Registered on CallLog.Calls; tells its listener "call" on every call-log change. */
class Ios_Call_Log_Change_Observer(private val listener: CallLogChangeListener) :
    ContentObserver(Handler(Looper.getMainLooper())) {

    override fun onChange(selfChange: Boolean) {
        listener.onChange("call")
    }

    interface CallLogChangeListener {
        fun onChange(str: String)
    }
}
