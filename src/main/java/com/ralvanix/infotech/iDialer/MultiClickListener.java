/*
 * Lets one View.OnClickListener class stand in for many click handlers across adapters,
 * activities, the keypad and a service. The constructor stores a type code, an owner and an
 * argument. onClick casts owner and argument to the types that code expects and then calls the
 * matching static handler with the clicked view. Nothing is checked at construction, so a wrong
 * pairing fails only when the view is clicked, with a ClassCastException.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Dialog;
import android.view.View;

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Activity.Ios_Start_Activity;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Category_Video_Adapter;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Contact_Adapter;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Photo_Thumb_Adapter;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Quick_Adapter;
import com.ralvanix.infotech.iDialer.Gallery.Ios_ImageItem;
import com.ralvanix.infotech.iDialer.Gallery.Ios_Image_rv_Adapter;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_ContactList_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Individual_Preview_Activity;
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Keypad;
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Wallpaper;
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean;
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_detail;
import com.ralvanix.infotech.iDialer.extra.Ios_Block_Data;
import com.ralvanix.infotech.iDialer.services.Ios_Notification_Service;
import com.google.android.material.snackbar.Snackbar;

public final class MultiClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Its runtime type is set by type: code 3 needs an Ios_Contact_detail, code 6 and code 8 a
     * String, and code 9 a ViewHolder.
     */
    public final Object argument;
    /**
     * The object whose static handler runs, or for the fallback branch the Snackbar to close.
     */
    public final Object owner;

    public MultiClickListener(int t, Object owner, Object argument) {
        this.type = t;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Cases 9 and 12 need the ViewHolder of their own adapter class.
        switch (type) {
            case 2:
                Ios_Contact_Adapter.onContactClick((Ios_Contact_Adapter) owner, (Ios_Contact_Bean) argument, view);
                return;
            case 3:
                Ios_Contact_Detail_Activity.Companion.emailItemClicked((Ios_Contact_Detail_Activity) owner, (Ios_Contact_detail) argument, view);
                return;
            case 6:
                // The keypad receives whatever String was bound when the listener was built, not
                // text read from the clicked view.
                Ios_Keypad.onSpeedDialClick((Ios_Keypad) owner, (String) argument, view);
                return;
            case 8:
                // The owner here is a service, not an activity, so this handler works without an
                // activity reference.
                Ios_Notification_Service.launchMainWithReminder((Ios_Notification_Service) owner, (String) argument, view);
                return;
            case 9:
                Ios_Photo_Thumb_Adapter.onThumbClick((Ios_Photo_Thumb_Adapter) owner, (Ios_Photo_Thumb_Adapter.ViewHolder) argument, view);
                return;
            case 12:
                Ios_Wallpaper.CurrentContAdapter.openVideoPreview((Ios_Wallpaper.CurrentContAdapter) owner,
                        (Ios_Wallpaper.CurrentContAdapter.MyViewHolder) argument, view);
                return;
            // Any type without its own case lands here, so the owner must be a Snackbar and the
            // argument a View.OnClickListener.
            default:
                ((View.OnClickListener) argument).onClick(view);
                ((Snackbar) owner).dismiss();
                // The wrapped listener runs before dismiss, so if it throws, the Snackbar is not
                // dismissed.
                return;
        }
    }
}
