/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each instance creates
 * one editor and reuses it, and every setter commits synchronously right after its put. Getters
 * without a default fall back to 0, false or null.
 */
package com.ralvanix.infotech.iDialer.Utill

import android.content.Context
import android.content.SharedPreferences

class Save_Preference(context: Context) {

    private val pref : SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    /**
     * This editor is shared by all setters of this instance, so a put is always followed by its
     * own commit.
     */
    private val editor : SharedPreferences.Editor = pref.edit()


    fun getBoolean(key: String?, defaultValue: Boolean):Boolean  {
        return pref.getBoolean(key, defaultValue)
    }

    fun getInteger(key: String?):Int {
        return pref.getInt(key, 0)
    }

    fun getString(key: String?): String? {
        return pref.getString(key, null)
    }

    fun getBoolean(key: String?): Boolean  {
        return pref.getBoolean(key, false)
    }

    fun getInteger(key: String?, defaultValue: Int):Int  {
        return pref.getInt(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return pref.getString(key, defaultValue)
    }



    /**
     * Removes every key in this preference file, including keys written by other instances.
     */
    fun clearPrefrence(){
        editor.clear()
        editor.commit()
    }

    fun getDefaultFakeChannelID():String?{
        // Yields this fixed id until setDefaultFakeChannelID stores another value.
        return pref.getString("fake_channel_id","fake_channel_id_1111")
    }

    fun setDefaultFakeChannelID(string: String?){
        editor.putString("fake_channel_id",string)
        editor.commit()
    }

    fun getFloat(key: String?, defaultValue: Float):Float  {
        return pref.getFloat(key, defaultValue)
    }


    fun getStringEmpty(key: String?): String? {
        // When the key is absent, this returns the two-character text "{}" rather than null.
        return pref.getString(key, "{}")
    }
    companion object {
        private const val PREF_NAME = "app.VideoStatusPref"
    }


    fun putFloat(KEY_FONTSIZE_PAGE: String?, value: Float) {
        editor.putFloat(KEY_FONTSIZE_PAGE, value)
        editor.commit()
    }


    fun setBoolean(Key: String?, value: Boolean) {
        editor.putBoolean(Key, value)
        editor.commit()
    }


    fun setInteger(Key: String?, value: Int) {
        editor.putInt(Key, value)
        editor.commit()
    }


    fun setString(Key: String?, value: String?) {
        editor.putString(Key, value)
        editor.commit()
    }
}
