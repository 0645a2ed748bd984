/*
 * Static factory helpers for the Android ad-selection API: one returns a new AdSelectionConfig
 * builder for callers to fill in, and the other pairs an ad selection id with its config in a
 * ReportImpressionRequest.
 */
package com.ralvanix.infotech.iDialer;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public abstract class AdSelectionHelper {

    /** Returns a fresh {@link AdSelectionConfig.Builder}. */
    public static AdSelectionConfig.Builder newBuilder() {
        return new AdSelectionConfig.Builder();
    }

    /** Constructs a {@link ReportImpressionRequest}. */
    public static ReportImpressionRequest reportImpressionRequest(
            long adSelectionId, AdSelectionConfig config) {
        return new ReportImpressionRequest(adSelectionId, config);
    }

    public static void doNothing() {}
}
