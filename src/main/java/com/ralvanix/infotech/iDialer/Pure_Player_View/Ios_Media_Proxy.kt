/*
 * Hands media source creation to a MediaSourceStrategyImpl created at construction, while the user
 * agent and URI parsing go straight to Ios_IMedia_Provider.
 */
package com.ralvanix.infotech.iDialer.Pure_Player_View

import android.content.Context
import android.net.Uri
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application
import com.google.android.exoplayer2.source.MediaSource

class Ios_Media_Proxy : Ios_Media_Source {
    private val ios_media_source: Ios_Media_Source

    companion object {}

    init {
        ios_media_source = MediaSourceStrategyImpl()
    }

    fun getAppContext(): Context {
        return Ios_Call_Application.getContext()
    }

    override fun getUserAgent(): String {
        return Ios_IMedia_Provider.getUserAgent(this)
    }

    override fun uriParse(str: String): Uri {
        return Ios_IMedia_Provider.uriParse(this, str)!!
    }

    override fun getMediaSourceByUri(uri: Uri): MediaSource {
        // The result is non-null asserted, so a null source from the strategy throws
        // NullPointerException here.
        return ios_media_source.getMediaSourceByUri(uri)!!
    }
}
