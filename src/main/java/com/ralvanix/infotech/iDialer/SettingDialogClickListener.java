/*
 * Click listener for controls in a settings dialog: it keeps the Ios_Setting owner and the Dialog
 * together and, by action, passes both plus the clicked view to one of six static Ios_Setting
 * handlers.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Dialog;
import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Setting;

public final class SettingDialogClickListener implements View.OnClickListener {

    public final int action;
    public final Ios_Setting setting;
    public final Dialog dialog;

    public SettingDialogClickListener(Ios_Setting setting, Dialog dialog, int action) {
        this.action = action;
        this.setting = setting;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Actions 0 to 4 each have their own handler; 5 and every other value go to
        // openBackgroundPermissionSettings, so an out-of-range action still reaches a handler
        // instead of being ignored.
        switch (action) {
            case 0:
                Ios_Setting.onDialogOptionClick(setting, dialog, v);
                return;
            case 1:
                Ios_Setting.requestShowOnLock(setting, dialog, v);
                return;
            case 2:
                Ios_Setting.openForbiddenNumberSettingsFromDialog(setting, dialog, v);
                return;
            case 3:
                Ios_Setting.onDialogButtonClick(setting, dialog, v);
                return;
            case 4:
                Ios_Setting.openStoragePermissionSettings(setting, dialog, v);
                return;
            default:
                Ios_Setting.openBackgroundPermissionSettings(setting, dialog, v);
                return;
        }
    }
}
