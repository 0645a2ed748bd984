/*
 * Routes a click to one of five static Ios_Individual_Preview_Activity methods, passing the stored
 * activity and the clicked view. Kind 0 calls openChangeThemeSheet, 1 calls openRemoveThemeDialog,
 * 2 calls onBackClicked, 3 calls sendContactResult, and any other value calls openGallery. The
 * listener keeps the activity reachable while a view holds it.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Individual_Preview_Activity;

public final class PreviewClickListener implements View.OnClickListener {
    public final int kind;
    public final Ios_Individual_Preview_Activity activity;

    public PreviewClickListener(Ios_Individual_Preview_Activity ios_Individual_Preview_Activity, int i) {
        this.kind = i;
        this.activity = ios_Individual_Preview_Activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Ios_Individual_Preview_Activity.openChangeThemeSheet(this.activity, view);
                return;
            case 1:
                Ios_Individual_Preview_Activity.openRemoveThemeDialog(this.activity, view);
                return;
            case 2:
                Ios_Individual_Preview_Activity.onBackClicked(this.activity, view);
                return;
            case 3:
                Ios_Individual_Preview_Activity.sendContactResult(this.activity, view);
                return;
            default:
                Ios_Individual_Preview_Activity.openGallery(this.activity, view);
                return;
        }
    }
}
