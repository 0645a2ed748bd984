/*
 * Holds helpers shared by the media source classes: a user agent built from the application's
 * package name, and conversion of a string to a URI. Neither function reads its source argument.
 */
package com.ralvanix.infotech.iDialer.Pure_Player_View

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application
import com.google.android.exoplayer2.util.Util
import java.io.File

object Ios_IMedia_Provider {
    fun getUserAgent(iosMediaSource: Ios_Media_Source?): String {
        val context: Context = Ios_Call_Application.getContext()
        return Util.getUserAgent(context, context.packageName)
    }

    // Plain paths become file URIs; http, asset and content URIs are parsed as they are
    fun uriParse(iosMediaSource: Ios_Media_Source?, str: String): Uri? {
        if (TextUtils.isEmpty(str)) {
            return null
        }

        return (if (!str.startsWith("http")
            && !str.startsWith("asset:///")
            && !str.startsWith("content://")
        ) Uri.fromFile(File(str)) else Uri.parse(str))
    }
}
