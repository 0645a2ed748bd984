package com.ralvanix.infotech.iDialer;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController2) {
        windowInsetsController2.setSystemBarsAppearance(0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setInsetsForType(WindowInsets.Builder builder, int i, Insets insets) {
        // i is a WindowInsets.Type bit mask, and every type in it gets the same insets.
        builder.setInsets(i, insets);
    }

    public static void setVisibleForType(WindowInsets.Builder builder, int i, boolean z) {
        builder.setVisible(i, z);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController2) {
        // Mask 8 is APPEARANCE_LIGHT_STATUS_BARS. With appearance 0 that flag is cleared and all
        // other flags are left unchanged.
        windowInsetsController2.setSystemBarsAppearance(0, 8);
    }

    public static void setInsetsIgnoringVisibilityForType(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsetsIgnoringVisibility(i, insets);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController2) {
        // 16 is APPEARANCE_LIGHT_NAVIGATION_BARS as both value and mask, so only that flag is
        // turned on.
        windowInsetsController2.setSystemBarsAppearance(16, 16);
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController2) {
        // Same mask with value 0, which turns only the light navigation bar flag off.
        windowInsetsController2.setSystemBarsAppearance(0, 16);
    }
}
