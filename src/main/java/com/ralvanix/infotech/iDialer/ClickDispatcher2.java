/*
 * Routes a single View click to one of several screen actions chosen by a fixed integer, so one
 * listener class can serve contact details, the fake outgoing call, favourites, recents,
 * scheduling, ringtone, speed dial, video, wallpaper and splash screens. Both fields are set once
 * in the constructor and never change, so each instance always performs the same action. The
 * target is cast only when the view is tapped, so an id paired with the wrong object type compiles
 * and fails with ClassCastException at click time.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Activity.Ios_Splash_Activity;
import com.ralvanix.infotech.iDialer.Activity.Privacy_Activity;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Recent_Adapter;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Contact_Detail_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Fake_OutComing_Call;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Favourite_Add_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Schedule_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Select_Ringtone_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Speed_Dial_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Video_Category_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Wallpaper_Activity;
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Favourite;
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_detail;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.material.datepicker.MaterialDatePicker;

/**
 * One click listener shared by many screens. id selects the handler, and target must be the object
 * that handler expects, from contact details and recents to the splash and wallpaper screens.
 */
public final class ClickDispatcher2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick; fixed for the life of the instance.
     */
    public final int id;
    /**
     * Object that the chosen branch casts and acts on; its runtime type must match the id, e.g. id
     * 4 needs an Ios_Recent_Adapter while id 5 needs one of its ViewHolders.
     */
    public final Object target;

    public ClickDispatcher2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // An id with no matching case falls through the switch and the click is ignored without
        // error.
        switch (id) {
            case 0:
                // Passes both the contact and the clicked view to the companion's static handler,
                // so the handler can read the tapped view itself.
                Ios_Contact_Detail_Activity.Companion.callNumberSimple((Ios_Contact_detail) target, view);
                break;
            case 1:
                ((Ios_Fake_OutComing_Call) target).onDeclineClick();
                break;
            case 3:
                Ios_Favourite_Add_Activity.onFavouriteAddClick((Ios_Favourite_Add_Activity) target, view);
                break;
            case 4:
                ((Ios_Recent_Adapter) target).openCallLog(view);
                break;
            case 5:
                ((Ios_Recent_Adapter) ((Ios_Recent_Adapter.ViewHolder) target).getBindingAdapter()).onHolderPositionClick((Ios_Recent_Adapter.ViewHolder) target);
                break;
            case 6:
                // The activity and the view go to a static helper rather than an instance call, so
                // the helper receives the screen explicitly.
                Ios_Schedule_Call_Activity.goBack((Ios_Schedule_Call_Activity) target, view);
                break;
            case 7:
                ((Ios_Select_Ringtone_Activity) target).onBackPressed();
                break;
            case 8:
                ((Ios_Speed_Dial_Activity) target).onBackPressed();
                break;
            case 9:
                Ios_Splash_Activity.Companion.onRetryClicked((Ios_Splash_Activity) target, view);
                break;
            case 10:
                ((Ios_Video_Category_Activity) target).onBackPressed();
                break;
            case 11:
                ((Ios_Wallpaper_Activity) target).onBackPressed();
                break;
        }
    }
}
