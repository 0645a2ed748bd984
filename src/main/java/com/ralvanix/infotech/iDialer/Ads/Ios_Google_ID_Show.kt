/*
 * Keeps ad-related settings in separate private SharedPreferences files, each named by one of the
 * string vars below. Setters and getters pair up by file: ad ID strings under caller-supplied
 * keys, a boolean show flag per key, two integer counters and a home-screen flag. Every getter
 * returns a fixed default when nothing has been stored, so reads are valid before any write.
 */
package com.ralvanix.infotech.iDialer.Ads

import android.content.Context

object Ios_Google_ID_Show {
    /**
     * These values name the preference files; Count and Default also serve as the key inside their
     * file, so reassigning one redirects later reads and writes.
     */
    var IDS_GOOGLE_AD_ID = "google_ad_id"
    var show = "Show"
    var Home_Screen = "Home_Screen"
    var Count = "Count"
    var Default = "Default"

    @JvmField
    var IDS_Activity_OPEN: Boolean? = null
    @JvmStatic
    fun get_IDS_GOOGLE_AD_ID(context: Context, APP_KEY: String): String? {
        val preferences = context.getSharedPreferences(IDS_GOOGLE_AD_ID, Context.MODE_PRIVATE)
        // Returns "1" when no value is stored under APP_KEY.
        return preferences.getString(APP_KEY, "1")
    }

    fun Count(context: Context, value: Int) {
        val preferences = context.getSharedPreferences(Count, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putInt(Count, value)
        // commit() writes synchronously, blocking the calling thread until the file is saved.
        edit.commit()
    }

    fun Default_Count(context: Context, value: Int) {
        val preferences = context.getSharedPreferences(Default, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putInt(Default, value)
        edit.commit()
    }

    fun Home_Screen(context: Context, value: Boolean) {
        val preferences = context.getSharedPreferences(Home_Screen, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putBoolean("Screen", value)
        edit.commit()
    }

    fun IDS_GOOGLE_AD_ID(context: Context, APP_KEY: String, APP_KEY_VALUE: String) {
        val preferences = context.getSharedPreferences(IDS_GOOGLE_AD_ID, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putString(APP_KEY, APP_KEY_VALUE)
        edit.commit()
    }

    fun get_Count(context: Context): Int {
        val preferences = context.getSharedPreferences(Count, Context.MODE_PRIVATE)
        // The defaults differ: an unset Count reads as 1, while an unset Default reads as 0.
        return preferences.getInt(Count, 1)
    }

    fun get_Default_Count(context: Context): Int {
        val preferences = context.getSharedPreferences(Default, Context.MODE_PRIVATE)
        return preferences.getInt(Default, 0)
    }

    fun get_Home_Screen(context: Context): Boolean {
        val preferences = context.getSharedPreferences(Home_Screen, Context.MODE_PRIVATE)
        // Stored under the fixed key "Screen" rather than the file name, and defaults to true.
        return preferences.getBoolean("Screen", true)
    }

    fun get_ID(context: Context, APP_KEY: String?): String? {
        val preferences = context.getSharedPreferences(IDS_GOOGLE_AD_ID, Context.MODE_PRIVATE)
        // Reads the same file and uses the same "1" fallback as get_IDS_GOOGLE_AD_ID, but takes a
        // nullable key.
        return preferences.getString(APP_KEY, "1")
    }

    fun get_show(context: Context, APP_KEY: String): Boolean {
        val preferences = context.getSharedPreferences(show, Context.MODE_PRIVATE)
        // An unset key reads as false.
        return preferences.getBoolean(APP_KEY, false)
    }

    fun set_ID(context: Context, APP_KEY: String?, APP_KEY_VALUE: String?) {
        val preferences = context.getSharedPreferences(IDS_GOOGLE_AD_ID, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putString(APP_KEY, APP_KEY_VALUE)
        // apply() queues the disk write asynchronously, but a read made straight afterwards in
        // this process already sees the new value.
        edit.apply()
    }

    fun show(context: Context, APP_KEY: String, APP_KEY_VALUE: Boolean) {
        val preferences = context.getSharedPreferences(show, Context.MODE_PRIVATE)
        val edit = preferences.edit()
        edit.putBoolean(APP_KEY, APP_KEY_VALUE)
        edit.commit()
    }
}
