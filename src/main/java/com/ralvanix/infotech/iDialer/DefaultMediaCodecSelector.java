/*
 * Answers decoder queries by forwarding the MIME type and both boolean flags unchanged to
 * MediaCodecUtil, so a failed query reaches the caller as DecoderQueryException.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.List;

public final class DefaultMediaCodecSelector implements MediaCodecSelector {
    @Override
    public final List getDecoderInfos(String str, boolean z, boolean z2) throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.getDecoderInfos(str, z, z2);
    }
}
