package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.offline.DownloadHelper;

/**
 * Ignores every metadata event, as DownloadHelper's own no-op metadata output does, and holds no state.
 */
public final class MetadataForwarder implements MetadataOutput {

    @Override
    public final void onMetadata(Metadata metadata) {
    }
}
