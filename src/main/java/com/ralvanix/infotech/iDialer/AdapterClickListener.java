/*
 * Keeps an owner object, an item and a list position from construction and, on each click, casts
 * them to the types that kind expects. It then passes them with the clicked view to one static
 * method of the owner's class. All fields are final, so an instance keeps reporting the position
 * it was built with even if its row is later rebound.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Favourite_Adapter;
import com.ralvanix.infotech.iDialer.Gallery.Ios_Folder_rv_Adapter;
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;

/* Click handler for a list position; kind chooses the owner's callback. */
public final class AdapterClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object item;
    public final Object use_case;

    /**
     * General constructor: the adapter becomes the owner, and kind must match the adapter and item
     * types, because the casts in onClick fail only when a click arrives.
     */
    public AdapterClickListener(RecyclerView.Adapter adapter, Object item, int position, int kind) {
        this.kind = kind;
        this.use_case = adapter;
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object owner = this.use_case;
        Object item = this.item;
        int position = this.position;
        // Kind 0 expects a GetPositionListener owner and a MaterialDialog item, and kind 1 expects
        // an Ios_Favourite_Adapter and an Ios_Contact_Bean; any other value, negatives included,
        // takes the folder adapter branch.
        switch (kind) {
            case 0:
                Ios_Dialog.n((Ios_Dialog.GetPositionListener) owner, position, (MaterialDialog) item, view);
                return;
            case 1:
                Ios_Favourite_Adapter.b((Ios_Favourite_Adapter) owner, (Ios_Contact_Bean) item, position, view);
                return;
            default:
                Ios_Folder_rv_Adapter.b((Ios_Folder_rv_Adapter) owner, (Ios_Folder_rv_Adapter.ViewHolder) item, position, view);
                return;
        }
    }

    /**
     * Dialog constructor: kind is fixed at 0, so the owner and item always fit the first branch.
     */
    public AdapterClickListener(Ios_Dialog.GetPositionListener getPositionListener, int position, MaterialDialog materialDialog) {
        this.kind = 0;
        this.use_case = getPositionListener;
        this.position = position;
        this.item = materialDialog;
    }
}
