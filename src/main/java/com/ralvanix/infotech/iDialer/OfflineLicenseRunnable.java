/*
 * A Runnable for offline DRM license work. It holds a helper, a settable future and a DRM session
 * and, when run, passes them to one of three static methods on OfflineLicenseHelper picked by
 * type. The three references are fixed at construction, so each instance serves one session and
 * one future.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.common.util.concurrent.SettableFuture;

public final class OfflineLicenseRunnable implements Runnable {

  public final OfflineLicenseHelper helper;
  public final SettableFuture future;
  public final DrmSession session;
  // Selects which helper step runs.
  public final int type;

  public OfflineLicenseRunnable(OfflineLicenseHelper offlineLicenseHelper,
      SettableFuture settableFuture, DrmSession drmSession, int type) {
    this.type = type;
    this.helper = offlineLicenseHelper;
    this.future = settableFuture;
    this.session = drmSession;
  }

  @Override
  public final void run() {
    int type = this.type;
    SettableFuture settableFuture = this.future;
    DrmSession drmSession = this.session;
    OfflineLicenseHelper offlineLicenseHelper = this.helper;
    // Type 0 calls a and 1 calls c, while 2 and any other value call b. All three receive the
    // session first, then the helper, then the future.
    if (type == 0) {
      OfflineLicenseHelper.a(drmSession, offlineLicenseHelper, settableFuture);
    } else if (type == 1) {
      OfflineLicenseHelper.c(drmSession, offlineLicenseHelper, settableFuture);
    } else {
      OfflineLicenseHelper.b(drmSession, offlineLicenseHelper, settableFuture);
    }
  }

  /**
   * Fixes type 2, so this form always reaches b. Note the argument order here puts the session
   * first, unlike the four-argument constructor.
   */
  public OfflineLicenseRunnable(DrmSession drmSession, OfflineLicenseHelper offlineLicenseHelper,
      SettableFuture settableFuture) {
    this.type = 2;
    this.helper = offlineLicenseHelper;
    this.future = settableFuture;
    this.session = drmSession;
  }
}
