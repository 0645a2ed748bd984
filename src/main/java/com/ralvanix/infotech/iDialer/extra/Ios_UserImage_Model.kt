/*
 * ORMLite entity for UserImages that stores image bytes in a BYTE_ARRAY column. It has a generated
 * id and a creation date set when the object is constructed.
 */
package com.ralvanix.infotech.iDialer.extra

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = "UserImages")
class Ios_UserImage_Model {
    @DatabaseField(columnName = "imageId", generatedId = true)
    private var imageId = 0
    @DatabaseField(columnName = "image", dataType = DataType.BYTE_ARRAY)
    private var _image: ByteArray? = null
    @DatabaseField(columnName = "createdOn")
    @JvmField
    var createdOn: Date = Date()

     /**
      * Exposes the mapped private field and passes the same array through without copying.
      */
     var image: ByteArray?
        get() = _image
        set(image) {
            _image = image
        }
}
