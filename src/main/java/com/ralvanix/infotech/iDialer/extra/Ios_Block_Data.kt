/*
 * SQLiteOpenHelper over blockdata.db with one table of numbers and names keyed by an integer id.
 * Each call opens the database itself. The insert, update and deleteNote calls close it
 * afterwards. RetiveData returns a live cursor that the caller must close. An upgrade drops and
 * recreates the table, so all stored rows are discarded.
 */
package com.ralvanix.infotech.iDialer.extra

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class Ios_Block_Data(context: Context?) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // Because id is an integer primary key, inserts that omit it get the next rowid
        // automatically.
        db.execSQL("create table $TABLE_NAME(id integer primary key,monumber text,name text)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }

    fun DeleteData(id: String): Boolean {
        val db = this.writableDatabase
        // Returns true whether or not any row matched the id.
        db.delete(TABLE_NAME, "id = ?", arrayOf(id))
        return true
    }

    private var id: Int? = null

    fun InsertData(monumber: String?, name: String?) {
        val db = writableDatabase
        val contentValues = ContentValues()
        contentValues.put(COL_2, monumber)
        contentValues.put(COL_3, name)
        db.insert(TABLE_NAME, null, contentValues)
        db.close()
    }

    /**
     * Only the name and the same id are written back to the row selected by id.
     */
    fun OnUpdate(name: String?, surname: String?, id: String): Boolean {
        val db = this.readableDatabase
        val contentValues = ContentValues()
        contentValues.put(COL_3, name)

        contentValues.put(COL_1, id)
        db.update(TABLE_NAME, contentValues, "id = ?", arrayOf(id))
        db.update(TABLE_NAME, contentValues, "id = ?", arrayOf(id))
        db.close()
        return true
    }

    fun RetiveData(): Cursor {
        val db = this.readableDatabase
        // DISTINCT collapses repeated number and name pairs. The cursor carries no id, so its rows
        // can be removed only by number through deleteNote.
        return db.rawQuery("select DISTINCT $COL_2, $COL_3 from $TABLE_NAME", null)
    }

    fun deleteNote(monumber: String) {
        val db = writableDatabase
        // Removes every row with this number, including duplicates.
        db.delete(TABLE_NAME, "$COL_2 = ?", arrayOf(monumber))
        db.close()
    }

    companion object {
        private const val DATABASE_NAME = "blockdata.db"
        private const val TABLE_NAME = "blocklisttable"
        private const val COL_1 = "id"
        private const val COL_2 = "monumber"
        private const val COL_3 = "name"
        private const val COL_4 = "surname"
    }
}
