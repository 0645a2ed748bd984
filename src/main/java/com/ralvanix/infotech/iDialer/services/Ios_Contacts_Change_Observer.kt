package com.ralvanix.infotech.iDialer.services

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper

/** Registered on ContactsContract.Contacts; tells its listener "contact" on every contact change. */
class Ios_Contacts_Change_Observer(private val listener: ContactChangeListener) :
    ContentObserver(Handler(Looper.getMainLooper())) {

    override fun onChange(selfChange: Boolean) {
        listener.onChange("contact")
    }

    interface ContactChangeListener {
        fun onChange(str: String)
    }
}
