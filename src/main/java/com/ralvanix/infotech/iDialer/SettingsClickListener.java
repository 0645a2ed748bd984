/*
 * Acts as the click listener for fourteen buttons of Ios_Setting. Each instance keeps the
 * Ios_Setting object and a selector, and onClick forwards both, with the clicked view, to the
 * matching onViewCreated handler.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Setting;

public final class SettingsClickListener implements View.OnClickListener {
    public final int selector;
    public final Ios_Setting settings;

    /**
     * Holds the Ios_Setting reference for as long as the listener lives, keeping that object
     * reachable while any view holds this listener.
     */
    public SettingsClickListener(Ios_Setting ios_Setting, int i) {
        this.selector = i;
        this.settings = ios_Setting;
    }

    @Override
    public final void onClick(View view) {
        // Selector n calls lambda$onViewCreated$n for n from 0 to 12. Selector 13, and any larger
        // or negative value, calls handler 13, so adding a handler 14 requires turning 13 into an
        // explicit case first.
        switch (this.selector) {
            case 0:
                Ios_Setting.lambda$onViewCreated$0(this.settings, view);
                return;
            case 1:
                Ios_Setting.lambda$onViewCreated$1(this.settings, view);
                return;
            case 2:
                Ios_Setting.lambda$onViewCreated$2(this.settings, view);
                return;
            case 3:
                Ios_Setting.lambda$onViewCreated$3(this.settings, view);
                return;
            case 4:
                Ios_Setting.lambda$onViewCreated$4(this.settings, view);
                return;
            case 5:
                Ios_Setting.lambda$onViewCreated$5(this.settings, view);
                return;
            case 6:
                Ios_Setting.lambda$onViewCreated$6(this.settings, view);
                return;
            case 7:
                Ios_Setting.lambda$onViewCreated$7(this.settings, view);
                return;
            case 8:
                Ios_Setting.lambda$onViewCreated$8(this.settings, view);
                return;
            case 9:
                Ios_Setting.lambda$onViewCreated$9(this.settings, view);
                return;
            case 10:
                Ios_Setting.lambda$onViewCreated$10(this.settings, view);
                return;
            case 11:
                Ios_Setting.lambda$onViewCreated$11(this.settings, view);
                return;
            case 12:
                Ios_Setting.lambda$onViewCreated$12(this.settings, view);
                return;
            default:
                Ios_Setting.lambda$onViewCreated$13(this.settings, view);
                return;
        }
    }
}
