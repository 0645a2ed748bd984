package com.ralvanix.infotech.iDialer.Utill

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Stores model objects in SharedPreferences as JSON, one object per field name. A model is read
 * back through its constructor that takes its fields in declaration order (the primary
 * constructor of Ios_Quick_Model and Ios_SpeedDial_Model).
 */
class Ios_Tiny_db(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("Ios_Tiny_db", Context.MODE_PRIVATE)

    /** The stored list, or an empty one when nothing is stored under the key. */
    fun <T> getListObject(key: String, cls: Class<T>): ArrayList<T> {
        val list = ArrayList<T>()
        val json = preferences.getString(key, null) ?: return list
        val array = JSONArray(json)
        for (i in 0 until array.length()) {
            list.add(fromJson(array.getJSONObject(i), cls))
        }
        return list
    }

    fun putListObject(key: String, list: ArrayList<*>) {
        val array = JSONArray()
        for (item in list) {
            array.put(toJson(item!!))
        }
        preferences.edit().putString(key, array.toString()).apply()
    }

    /** The stored object, or null when nothing is stored under the key. */
    fun <T> getObject(key: String, cls: Class<T>): T? {
        val json = preferences.getString(key, null) ?: return null
        return fromJson(JSONObject(json), cls)
    }

    /** A null object removes the key. */
    fun putObject(key: String, obj: Any?) {
        if (obj == null) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, toJson(obj).toString()).apply()
        }
    }

    private fun fields(cls: Class<*>): List<Field> =
        cls.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }

    private fun toJson(obj: Any): JSONObject {
        val json = JSONObject()
        for (field in fields(obj.javaClass)) {
            field.isAccessible = true
            json.put(field.name, field.get(obj) ?: JSONObject.NULL)
        }
        return json
    }

    private fun <T> fromJson(json: JSONObject, cls: Class<T>): T {
        val fields = fields(cls)
        val constructor = cls.getDeclaredConstructor(*fields.map { it.type }.toTypedArray())
        val values = fields.map { if (json.isNull(it.name)) null else json.get(it.name) }
        return constructor.newInstance(*values.toTypedArray())
    }
}
