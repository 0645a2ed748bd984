/*
 * Switches tabs on the wallpaper screen by passing the stored controller and the clicked view to
 * one of three static handlers.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Wallpaper;

public final class WallpaperClickListener implements View.OnClickListener {

    // Selects which tab handler is invoked.
    public final int type;

    public final Ios_Wallpaper wallpaper;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 shows the video tab and type 1 the photo tab. Every other value shows the button
        // tab.
        switch (this.type) {
            case 0:
                Ios_Wallpaper.showVideoTab(this.wallpaper, view);
                return;
            case 1:
                Ios_Wallpaper.showPhotoTab(this.wallpaper, view);
                return;
            default:
                Ios_Wallpaper.showButtonTab(this.wallpaper, view);
                return;
        }
    }

    public WallpaperClickListener(Ios_Wallpaper ios_Wallpaper, int type) {
        this.type = type;
        this.wallpaper = ios_Wallpaper;
    }
}
