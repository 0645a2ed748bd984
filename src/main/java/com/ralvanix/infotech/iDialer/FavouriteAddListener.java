/*
 * Adapts one favourites-add activity to three callback interfaces at once, so a single object can
 * be given to the contact adapter and to both background observers. Each callback forwards its
 * arguments unchanged to a static handler on that activity.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Adapter.Ios_Contact_Adapter;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Favourite_Add_Activity;
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean;
import com.ralvanix.infotech.iDialer.observer.Ios_Add_Block_Observer;
import com.ralvanix.infotech.iDialer.observer.Ios_All_Contact_Observer;

import java.util.ArrayList;

public final class FavouriteAddListener implements Ios_All_Contact_Observer.AllContactAsyncObserverListener, Ios_Contact_Adapter.Ios_Contact, Ios_Add_Block_Observer.AddBlockAsyncObserverListener {
    public final Ios_Favourite_Add_Activity activity;

    public FavouriteAddListener(Ios_Favourite_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(Ios_Contact_Bean bean) {
        Ios_Favourite_Add_Activity.onContactClicked(this.activity, bean);
    }

    /**
     * The two onDone overloads are told apart only by their parameters; this one hands both lists
     * over in the order it received them.
     */
    @Override
    public void onDone(ArrayList arrayList, ArrayList arrayList2) {
        Ios_Favourite_Add_Activity.onContactsLoaded(this.activity, arrayList, arrayList2);
    }

    @Override
    public void onDone() {
        Ios_Favourite_Add_Activity.onTaskDone(this.activity);
    }
}
