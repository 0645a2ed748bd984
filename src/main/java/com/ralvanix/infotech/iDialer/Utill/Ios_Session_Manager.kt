/*
 * Exposes a language setting stored under the key "language" through Ios_Secure_Preferences,
 * reading 0 when it is absent. Each get and each set builds a fresh Ios_Secure_Preferences, and a
 * set commits synchronously.
 */
package com.ralvanix.infotech.iDialer.Utill

import android.content.Context

class Ios_Session_Manager(var context: Context)
{
    var language: Int
        get() = Ios_Secure_Preferences(context).getInt("language", 0)
        set(i) {
            val client_token_editor = Ios_Secure_Preferences(context).editor
            client_token_editor.putInt("language", i)
            client_token_editor.commit()
        }
    companion object {
        private var iosSessionManager: Ios_Session_Manager? = null

        @JvmStatic
        @Synchronized
        fun getSessionManager(context: Context): Ios_Session_Manager? {
            synchronized(Ios_Session_Manager::class.java) {
                // The singleton keeps the context from its first call and ignores contexts passed
                // later.
                if (iosSessionManager == null) {
                    iosSessionManager = Ios_Session_Manager(context)
                }
                return iosSessionManager
            }
        }
    }
}
