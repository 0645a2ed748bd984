/*
 * Static wrappers around newer Android calls for text measuring, job scheduling and display
 * cutouts. Each method is a single platform call. The class is abstract and keeps no state.
 */
package com.ralvanix.infotech.iDialer;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;

public abstract class ApiCompat {

    public static PrecomputedText.Params.Builder createTextParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        // Passes true, so this wrapper can only set the flag and never clear it.
        builder.setImportantWhileForeground(true);
    }

    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        // Makes the scheduled job wait for a network matching the given request.
        builder.setRequiredNetwork(networkRequest);
    }

    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }
}
