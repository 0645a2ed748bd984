/*
 * Routes clicks from several views of Ios_Preview_Set_Activity to its static handlers, using the
 * code given at construction, so one listener class serves every button. Each handler receives the
 * activity and the clicked view.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Preview_Set_Activity;

/**
 * Click listener for Ios_Preview_Set_Activity. code picks the handler: 0 the preview area, 1 and 2
 * back, 3 blur, 4 apply.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final Ios_Preview_Set_Activity activity;
    public final int code;

    public ClickDispatcher(Ios_Preview_Set_Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        // Any code other than 0 to 3 falls to the default branch and applies the theme, e.g. both
        // 4 and 9 call applyTheme.
        switch (code) {
            case 0:
                Ios_Preview_Set_Activity.togglePanel(activity, view);
                return;
            case 1:
                Ios_Preview_Set_Activity.goBackOnClick(activity, view);
                return;
            case 2:
                Ios_Preview_Set_Activity.goBackOnBackButton(activity, view);
                return;
            case 3:
                Ios_Preview_Set_Activity.toggleBlur(activity, view);
                return;
            default:
                Ios_Preview_Set_Activity.applyTheme(activity, view);
                return;
        }
    }
}
