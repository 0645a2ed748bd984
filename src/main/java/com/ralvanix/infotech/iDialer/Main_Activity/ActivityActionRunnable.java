/*
 * Carries a deferred screen action as a Runnable, where the int kind picks what run does and how
 * activity and argument are cast. Kind 0 adds a folder item's contents to the image-select
 * screen's adapter. Every other kind copies an audio model and sets it as the ringtone on the
 * ringtone screen, so both fields must match the chosen kind or the casts throw.
 */
package com.ralvanix.infotech.iDialer.Main_Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvanix.infotech.iDialer.Gallery.Ios_Folder_Item;
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_Audio_Model;

public final class ActivityActionRunnable implements Runnable
{
    public final int kind;
    public final AppCompatActivity activity;
    public final Object argument;

    public ActivityActionRunnable(AppCompatActivity activity, Object argument, int kind)
    {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public final void run()
    {
        switch(kind)
        {
            case 0:
                Ios_Image_Select_Activity$LoadFolderAndImages$1.addItemsToAdapter((Ios_Image_Select_Activity) this.activity, (Ios_Folder_Item) this.argument);
                return;
            default:
                Ios_Select_Ringtone_Activity$onCreate$2.copyAndSetRingtone((Ios_Select_Ringtone_Activity) this.activity, (Ios_Audio_Model) this.argument);
                return;
        }
    }
}
