/*
 * ORMLite entity for the SpeakUpKeywords table, with a generated id, an indexed tag column, and
 * nullable words and title text.
 */
package com.ralvanix.infotech.iDialer.extra

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "SpeakUpKeywords")
class Ios_SpeakUpKeywords_Model {
    @DatabaseField(columnName = "id", generatedId = true)
    var keywordsId : Int = 0
    @DatabaseField(columnName = "tag", index = true)
    var tag : String?=null
    @DatabaseField(columnName = "words")
    var words : String?=null
    @DatabaseField(columnName = "title")
    var title : String?=null
}
