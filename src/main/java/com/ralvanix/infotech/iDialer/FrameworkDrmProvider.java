/*
 * Delegates every acquisition to FrameworkMediaDrm's default provider, passing the scheme UUID
 * unchanged and caching nothing, so it can be used wherever an ExoMediaDrm.Provider is expected.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.util.UUID;

public final class FrameworkDrmProvider implements ExoMediaDrm.Provider {
    @Override // com.google.android.exoplayer2.drm.ExoMediaDrm.Provider
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        return FrameworkMediaDrm.DEFAULT_PROVIDER.acquireExoMediaDrm(uuid);
    }
}
