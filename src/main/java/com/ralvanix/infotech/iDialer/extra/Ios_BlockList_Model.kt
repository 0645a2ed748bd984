/*
 * ORMLite entity for BlockListTable. Each row holds a generated id, an indexed phone number, a
 * name that defaults to empty, and an indexed creation date.
 */
package com.ralvanix.infotech.iDialer.extra

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = "BlockListTable")
class Ios_BlockList_Model {
    @DatabaseField(columnName = "id", generatedId = true)
    var blockId : Int = 0
    @DatabaseField(columnName = "phnNumber", index = true)
    var phnNumber : String ?=null

    @DatabaseField(columnName = "name")
    var name : String = ""
    @DatabaseField(columnName = "createdOn", index = true)
    var createdOn : Date?=null
}
