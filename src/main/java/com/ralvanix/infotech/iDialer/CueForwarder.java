/*
 * Receives subtitle cue groups as an ExoPlayer TextOutput and passes each one unchanged to a
 * static DownloadHelper method, keeping no state.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;

public final class CueForwarder implements TextOutput {

    @Override
    public final void onCues(CueGroup cueGroup) {
        DownloadHelper.a(cueGroup);
    }
}
