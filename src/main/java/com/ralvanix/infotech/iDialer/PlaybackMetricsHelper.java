/*
 * Holds static helpers for unrelated platform builders and calls. Two set fixed player name and
 * version strings on a PlaybackMetrics builder, one requests package checksums, and one marks a
 * job as expedited.
 */
package com.ralvanix.infotech.iDialer;

import android.app.job.JobInfo;
import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class PlaybackMetricsHelper {
    /**
     * The builder is returned, so this call can sit in a chain of builder calls.
     */
    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.3.0");
    }

    public static void requestChecksums(PackageManager packageManager, String str, ArrayList arrayList, PackageManager.OnChecksumsReadyListener listener)
            throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // The false argument leaves split APKs out of the request. The list and listener are
        // passed unchanged, and both declared exceptions reach the caller.
        packageManager.requestChecksums(str, false, 8, arrayList, listener);
    }

    /**
     * The builder is changed in place and nothing is returned.
     */
    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
