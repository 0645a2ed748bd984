package com.ralvanix.infotech.iDialer;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setInsetsForType(WindowInsets.Builder builder, int types, Insets insets) {
        // types is a WindowInsets.Type bit mask, and every type in it gets the same insets.
        builder.setInsets(types, insets);
    }

    public static void setVisibleForType(WindowInsets.Builder builder, int types, boolean visible) {
        builder.setVisible(types, visible);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // With appearance 0 the light status bar flag is cleared and all other flags are left
        // unchanged.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setInsetsIgnoringVisibilityForType(WindowInsets.Builder builder, int types, Insets insets) {
        builder.setInsetsIgnoringVisibility(types, insets);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // The same bit as both value and mask, so only that flag is turned on.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        // Same mask with value 0, which turns only the light navigation bar flag off.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // The value and the mask are the same bits, so those bits are set and all other appearance
        // bits are left as they were.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
