/*
 * Declares how a path becomes a Uri, how a Uri becomes an ExoPlayer MediaSource, and a user-agent
 * string, and shares one bandwidth meter across implementations.
 */
package com.ralvanix.infotech.iDialer.Pure_Player_View;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public interface Ios_Media_Source {
    /**
     * An interface field is implicitly static, so this single meter is built once, from the
     * context returned by Ios_Call_Application.getContext(), when the interface is initialized.
     */
    public static final DefaultBandwidthMeter BANDWIDTH_METER = DefaultBandwidthMeter.getSingletonInstance(com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application.getContext());
    MediaSource getMediaSourceByUri(Uri uri);
    String getUserAgent();

    Uri uriParse(String path);
}
