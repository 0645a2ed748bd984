/*
 * Holds the caller's number and name for the notification. The two-argument constructor sets only
 * these two fields; the image and call model stay null unless assigned later.
 */
package com.ralvanix.infotech.iDialer.services.Notification

import android.graphics.Bitmap

import com.ralvanix.infotech.iDialer.Model.Ios_Call_Model

class Ios_Notification_Model {
    @JvmField
    var phoneNumberOfCall: String? = null

    @JvmField
    var nameFromCall: String? = null
    @JvmField
    var  imageOfUserCall: Bitmap?=null
    @JvmField
    var iosCallModel: Ios_Call_Model? = null


    constructor()
    constructor(phoneNumberOfCall: String?, nameFromCall: String?) {
        this.phoneNumberOfCall = phoneNumberOfCall
        this.nameFromCall = nameFromCall

    }
}
