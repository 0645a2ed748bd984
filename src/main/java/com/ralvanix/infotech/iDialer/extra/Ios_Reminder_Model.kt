/*
 * ORMLite entity for ReminderTable. The alarmId primary key is supplied by the caller rather than
 * generated, so each reminder needs a distinct id before saving. alarmTime is a Long that defaults
 * to 0.
 */
package com.ralvanix.infotech.iDialer.extra

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "ReminderTable")
class Ios_Reminder_Model {
    @DatabaseField(columnName = "id", id = true)
    var alarmId : Int = 0
    @DatabaseField(columnName = "name")
    var name : String ?= null

    @DatabaseField(columnName = "number")
    var number : String ?= null

    @DatabaseField(columnName = "alramtime")
    var alarmTime : Long = 0

    @DatabaseField(columnName = "note")
    var note : String ?= null
}
