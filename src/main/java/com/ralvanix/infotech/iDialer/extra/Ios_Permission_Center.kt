/*
 * Checks in one call whether the app holds a grouped set of storage, phone, contact, call and
 * alarm permissions. Each permission is queried through ContextCompat, and the results are
 * combined by API level. On S_V2 and above, read and write storage together are enough. Otherwise
 * the media-images, phone-state, contact, call and alarm permissions must all be granted. Below
 * S_V2, every permission except media images must be granted.
 */
package com.ralvanix.infotech.iDialer.extra

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object Ios_Permission_Center {
    // Permission names
    const val READ_MEDIA_IMAGES = android.Manifest.permission.READ_MEDIA_IMAGES
    const val READ_EXTERNAL_STORAGE = android.Manifest.permission.READ_EXTERNAL_STORAGE
    const val WRITE_EXTERNAL_STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    const val READ_PHONE_STATE = android.Manifest.permission.READ_PHONE_STATE
    const val READ_CONTACTS = android.Manifest.permission.READ_CONTACTS
    const val WRITE_CONTACTS = android.Manifest.permission.WRITE_CONTACTS
    const val CALL_PHONE = android.Manifest.permission.CALL_PHONE
    /**
     * A plain string rather than a Manifest constant.
     */
    const val SET_ALARM = "com.android.alarm.permission.SET_ALARM"

    // Permission granted code
    private const val PermissionGranted = PackageManager.PERMISSION_GRANTED

    fun checkContactPermission(context: Context?): Boolean {
        // A null context throws a NullPointerException here through the !! operator.
        val readImage = ContextCompat.checkSelfPermission(context!!, READ_MEDIA_IMAGES)
        val readData = ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE)
        val writeData = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE)
        val phoneState = ContextCompat.checkSelfPermission(context, READ_PHONE_STATE)
        val readContact = ContextCompat.checkSelfPermission(context, READ_CONTACTS)
        val writeContact = ContextCompat.checkSelfPermission(context, WRITE_CONTACTS)
        val phoneCall = ContextCompat.checkSelfPermission(context, CALL_PHONE)
        val setAlarm = ContextCompat.checkSelfPermission(context, SET_ALARM)
        // For example, on API 33 with only read and write external storage granted, the first
        // clause is true. The method then returns true even though contacts and calls are denied.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            ((readData == PermissionGranted && writeData == PermissionGranted)
                    || (readImage == PermissionGranted
                    && phoneState == PermissionGranted && readContact == PermissionGranted
                    && writeContact == PermissionGranted && phoneCall == PermissionGranted
                    && setAlarm == PermissionGranted))
        } else {
            (readData == PermissionGranted && writeData == PermissionGranted
                    && phoneState == PermissionGranted && readContact == PermissionGranted
                    && writeContact == PermissionGranted && phoneCall == PermissionGranted
                    && setAlarm == PermissionGranted)
        }
    }
}
