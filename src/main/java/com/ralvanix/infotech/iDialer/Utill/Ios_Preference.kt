/*
 * Stores and reads app flags in one private SharedPreferences file through a lazily created shared
 * instance. init must run before any other method, because the preferences and the editor stay
 * null until then and every accessor uses them with !!. Later init calls return at once, so the
 * first context passed is the one kept. A single editor is reused for every write.
 */
package com.ralvanix.infotech.iDialer.Utill

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor

class Ios_Preference {

    private var sharedPreferences: SharedPreferences? = null
    private var editor: Editor? = null
    private var isInit = false
    private var context: Context? = null

    fun init(context: Context) {
        if (isInit) return
        this.context = context
        sharedPreferences =
            context.getSharedPreferences(PREF_UTIL, Context.MODE_PRIVATE)
        editor = sharedPreferences!!.edit()
        isInit = true
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is discarded here.
     */
    fun putPreference(key: String?, value: Boolean) {
        editor!!.putBoolean(key, value)
        editor!!.commit()
    }

    fun getBoolean(key: String?): Boolean {
        return sharedPreferences!!.getBoolean(key, false)
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return sharedPreferences!!.getBoolean(key, defaultValue)
    }

    fun getString(key: String?): String? {
        return sharedPreferences!!.getString(key, null)
    }

    /**
     * A missing key reads as 0, just as getBoolean falls back to false and getString to null.
     */
    fun getInt(key: String?): Int {
        return sharedPreferences!!.getInt(key, 0)
    }

    companion object {

        private val PREF_UTIL = "perfutilkey"
        private var mInstance: Ios_Preference? = null

        @JvmStatic
        val instance: Ios_Preference?
            get() {
                if (mInstance == null) {
                    mInstance = Ios_Preference()
                }
                return mInstance
            }
    }
}
