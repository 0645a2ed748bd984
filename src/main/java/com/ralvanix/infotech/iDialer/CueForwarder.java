package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;

/**
 * Ignores each cue group, as DownloadHelper's own no-op text output does, and keeps no state.
 */
public final class CueForwarder implements TextOutput {

    @Override
    public final void onCues(CueGroup cueGroup) {
    }
}
