/*
 * Lets one View.OnClickListener class serve two views of the image selection screen. The integer
 * fixed at construction decides whether a click goes to the back handler or toggles the folder
 * popup, and the clicked view is passed along.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Image_Select_Activity;

public final class ImageSelectClickListener implements View.OnClickListener {
    public final Ios_Image_Select_Activity activity;
    public final int switching_field;

    public ImageSelectClickListener(Ios_Image_Select_Activity ios_Image_Select_Activity, int i) {
        this.switching_field = i;
        this.activity = ios_Image_Select_Activity;
    }

    // switching_field selects which click handler runs
    @Override
    public final void onClick(View view) {
        int i = this.switching_field;
        Ios_Image_Select_Activity ios_Image_Select_Activity = this.activity;
        switch (i) {
            case 0:
                Ios_Image_Select_Activity.onBackClick(ios_Image_Select_Activity, view);
                return;
            // Only 0 selects the back action; 1 and every other value toggle the folder popup.
            default:
                Ios_Image_Select_Activity.toggleFolderPopup(ios_Image_Select_Activity, view);
                return;
        }
    }
}
