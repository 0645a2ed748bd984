/*
 * Wraps a SharedPreferences editor from Ios_Secure_Preferences so that every key, and every value
 * written, first passes through Ios_Secure_Preferences.encrypt. Ints, longs, floats and booleans
 * are turned into text with toString and stored with putString, so they sit in the file as strings
 * rather than typed entries, and whatever reads them back has to start from that string form. Each
 * put returns this for chaining. Nothing reaches the file until commit or apply runs on the
 * wrapped editor.
 */
package com.ralvanix.infotech.iDialer.Utill

import android.content.SharedPreferences.Editor

class Ios_SPEditor : Editor {
    private val sp_editor: Editor

    init {
        sp_editor = Ios_Secure_Preferences.sharedPreferences.edit()
    }

    override fun putString(key : String, value : String?): Editor {
        sp_editor.putString(Ios_Secure_Preferences.encrypt(key),
                Ios_Secure_Preferences.encrypt(value))
        return this
    }

    /**
     * Each element of the set goes through encrypt on its own, so the stored set holds the
     * transformed strings.
     */
    override fun putStringSet(key: String?, values : Set<String>?): Editor? {
        val encValues = HashSet<String?>(values!!.size)
        for (value in values) {
            encValues.add(Ios_Secure_Preferences.encrypt(value))
        }
        sp_editor.putStringSet(Ios_Secure_Preferences.encrypt(key),
                encValues)
        return this
    }

    override fun putInt( key : String, value : Int): Editor {
        sp_editor.putString(Ios_Secure_Preferences.encrypt(key),
                Ios_Secure_Preferences.encrypt(value.toString()))
        return this
    }

    override fun putLong(key: String,  value : Long): Editor {
        sp_editor.putString(Ios_Secure_Preferences.encrypt(key),
                Ios_Secure_Preferences.encrypt(value.toString()))
        return this
    }

    override fun putFloat( key : String,  value : Float): Editor {
        sp_editor.putString(Ios_Secure_Preferences.encrypt(key),
                Ios_Secure_Preferences.encrypt(value.toString()))
        return this
    }

    override fun putBoolean( key : String,  value : Boolean): Editor {
        sp_editor.putString(Ios_Secure_Preferences.encrypt(key),
                Ios_Secure_Preferences.encrypt(value.toString()))
        return this
    }

    override fun remove( key : String): Editor {
        sp_editor.remove(Ios_Secure_Preferences.encrypt(key))
        return this
    }

    override fun clear(): Editor {
        sp_editor.clear()
        return this
    }

    override fun commit(): Boolean {
        return sp_editor.commit()
    }

    override fun apply() {
        sp_editor.apply()
    }
}
