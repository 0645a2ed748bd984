package com.ralvanix.infotech.iDialer;

import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper2 {
    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // The value and the mask are the same bits, so those bits are set and all other appearance
        // bits are left as they were.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }
}
