/*
 * Builds an ExoPlayer progressive media source for any URI, using a DefaultDataSourceFactory with
 * the app context, a package-based user agent and the shared bandwidth meter; the user agent and
 * URI parsing come from Ios_IMedia_Provider.
 */
package com.ralvanix.infotech.iDialer.Pure_Player_View

import android.net.Uri
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class Ios_Default_Media : Ios_Media_Source {
    override fun getMediaSourceByUri(uri: Uri): ProgressiveMediaSource? {
        return ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(
                Ios_Call_Application.getContext(),
                userAgent,
                Ios_Media_Source.BANDWIDTH_METER
            )
        ).createMediaSource(MediaItem.fromUri(uri))
    }

    override fun getUserAgent(): String {
        return Ios_IMedia_Provider.getUserAgent(this)
    }

    override fun uriParse(str: String): Uri {
        // Throws NullPointerException on an empty string, because the provider returns null for
        // it.
        return Ios_IMedia_Provider.uriParse(this, str)!!
    }

    companion object
}
