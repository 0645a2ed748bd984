package com.ralvanix.infotech.iDialer.services

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean

object Ios_Contacts_Handler {
    /**
     * The contact saved for a number: its id, name, photo and the number as the contact stores
     * it. Null when no contact has the number.
     */
    fun contactNameAndNumber(number: String?, context: Context): Ios_Contact_Bean? {
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        val projection = arrayOf(
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.NUMBER,
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.PHOTO_URI
        )
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val bean = Ios_Contact_Bean()
                bean.contactId = cursor.getString(0)
                bean.phoneNumber = cursor.getString(1)
                bean.displayName = cursor.getString(2)
                bean.photoId = cursor.getString(3)
                return bean
            }
        }
        return null
    }
}
