/*
 * ORMLite entity for users that links an indexed phone number to an optional UserImages row
 * through a foreign key. Through foreignAutoRefresh, the image row is loaded whenever a user is
 * read.
 */
package com.ralvanix.infotech.iDialer.extra

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "users")
class Ios_UserPhone_Model {
    @DatabaseField(columnName = "userId", generatedId = true)
    var userId = 0

    @DatabaseField(columnName = "phoneNumber", index = true)
    var phoneNumber: String? = null

    @DatabaseField(columnName = "userImage", foreign = true, canBeNull = true, foreignAutoRefresh = true)
    var userImage: Ios_UserImage_Model? = null
}
