package com.ralvanix.infotech.iDialer.services.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book

object Ios_Users_Image_Handler {
    /** The photo of the contact saved for the number, or null when there is none. */
    fun userImageForPhoneNumber(number: String): Bitmap? {
        val context = Ios_Call_Application.getContext()
        // A failed lookup, or a photo that cannot be opened or decoded, counts as no photo.
        return try {
            val photoUri = Ios_Phone_Book.getDisplayImage(context, number) ?: return null
            context.contentResolver.openInputStream(Uri.parse(photoUri))?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
