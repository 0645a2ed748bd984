/*
 * Static wrappers that create and fill platform WindowInsets.Builder objects and build a codec
 * performance point, keeping no state.
 */
package com.ralvanix.infotech.iDialer;

import android.graphics.Insets;
import android.media.MediaCodecInfo;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public abstract class MediaInsetsHelper {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createHdPerformancePoint() {
        // The arguments are width, height and frame rate, so the point stands for 1280 by 720
        // pixels at 60 frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newWindowInsetsBuilderFrom(WindowInsets windowInsets2) {
        // This builder starts as a copy of the given insets, so the setters below change only the
        // types they name.
        return new WindowInsets.Builder(windowInsets2);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void setBuilderDisplayCutout(WindowInsets.Builder builder, DisplayCutout displayCutout) {
        builder.setDisplayCutout(displayCutout);
    }
}
