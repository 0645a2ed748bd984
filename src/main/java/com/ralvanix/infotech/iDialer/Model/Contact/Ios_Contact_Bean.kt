/*
 * Serializable holder for one contact's URI, row and contact ids, names, photo id, lookup key,
 * number and type, with the favorite flag kept as an Int.
 */
package com.ralvanix.infotech.iDialer.Model.Contact

import android.net.Uri
import java.io.Serializable

class Ios_Contact_Bean : Serializable {
    var contactUri: Uri? = null
    var rowId: Long = 0
    var isStarred: Int = 0
    var contactId: String? = null
    var originalName: String? = null
    var photoId: String? = null
    var displayName: String? = null
    var lookUpKey: String? = null
    var phoneNumber: String? = null
    var type: String? = null

    /**
     * Assigns the given value straight to isStarred.
     */
    fun setIsStarred(strFav: Int) {

        isStarred = strFav

    }

}
