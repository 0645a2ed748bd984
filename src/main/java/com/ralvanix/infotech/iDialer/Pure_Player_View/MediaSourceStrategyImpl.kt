/*
 * Picks the media source builder for a URI and shares the provider's user agent and URI parsing
 * with the other media sources.
 */
package com.ralvanix.infotech.iDialer.Pure_Player_View

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application
import com.google.android.exoplayer2.source.MediaSource

class MediaSourceStrategyImpl : Ios_Media_Source {

    fun getAppContext(): Context {
        return Ios_Call_Application.getContext()
    }

    override fun getMediaSourceByUri(uri: Uri): MediaSource? {
        // Both branches create a new Ios_Default_Media, so a URI gets a progressive source whether
        // or not it has a scheme.
        return (if (TextUtils.isEmpty(uri.scheme)) {
            Ios_Default_Media()
        } else Ios_Default_Media()).getMediaSourceByUri(uri)
    }

    override fun getUserAgent(): String {
        return Ios_IMedia_Provider.getUserAgent(this)
    }

    override fun uriParse(str: String): Uri {
        return Ios_IMedia_Provider.uriParse(this, str)!!
    }

    companion object
}
