/*
 * Serializable contact record whose identity is its contactId alone.
 */
package com.ralvanix.infotech.iDialer.Model

import android.net.Uri
import java.io.Serializable

class Ios_Caller_ID_Bean : Serializable {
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


    constructor(contactID: String?) : super() {
        contactId = contactID
    }

    constructor() : super() {}


    /**
     * Equality ignores every field except contactId. Two beans with null contactId are equal, and
     * non-bean arguments are unequal.
     */
    override fun equals(obj: Any?): Boolean {
        val o = obj as? Ios_Caller_ID_Bean ?: return false
        return o.contactId == contactId
    }

    /**
     * Consistent with equals: a null contactId hashes to 0.
     */
    override fun hashCode(): Int = contactId?.hashCode() ?: 0
}
