/*
 * Receives ExoPlayer metadata as a MetadataOutput and passes each Metadata object straight to a
 * static DownloadHelper method, holding no state.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.offline.DownloadHelper;

public final class MetadataForwarder implements MetadataOutput {

    @Override
    public final void onMetadata(Metadata metadata) {
        DownloadHelper.e(metadata);
    }
}
