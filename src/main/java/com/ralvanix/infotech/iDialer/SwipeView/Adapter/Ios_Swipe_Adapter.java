package com.ralvanix.infotech.iDialer.SwipeView.Adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.infotech.iDialer.SwipeView.Ios_Swipe_Layout;
import com.ralvanix.infotech.iDialer.SwipeView.Ios_Swipe_ListenerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RecyclerView adapter whose rows hold an Ios_Swipe_Layout; at most one row is open at a time.
 * Subclasses call mItemManger.bindView at the end of onBindViewHolder.
 */
public abstract class Ios_Swipe_Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final ItemManager mItemManger = new ItemManager();

    /** Id of the Ios_Swipe_Layout inside the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    // Re-declared @Nullable so that Kotlin subclasses may take the holder as nullable or not.
    @Override
    public abstract void onBindViewHolder(@Nullable VH holder, int position);

    public class ItemManager {
        private final HashMap<Ios_Swipe_Layout, Integer> positions = new HashMap<>();
        private final ArrayList<Ios_Swipe_Layout> shownLayouts = new ArrayList<>();
        private int openPosition = RecyclerView.NO_POSITION;

        /**
         * Links the row's swipe layout to its position; a recycled row that is not the open one
         * is shown closed.
         */
        public void bindView(View view, int position) {
            Ios_Swipe_Layout layout = view.findViewById(getSwipeLayoutResourceId(position));
            if (positions.put(layout, position) == null) {
                layout.addSwipeListener(new Ios_Swipe_ListenerView() {
                    @Override
                    public void onOpen(Ios_Swipe_Layout opened) {
                        openPosition = positions.get(opened);
                        for (Ios_Swipe_Layout shown : new ArrayList<>(shownLayouts)) {
                            shown.close(true);
                        }
                        shownLayouts.add(opened);
                    }

                    @Override
                    public void onClose(Ios_Swipe_Layout closed) {
                        shownLayouts.remove(closed);
                        if (positions.get(closed) == openPosition) {
                            openPosition = RecyclerView.NO_POSITION;
                        }
                    }
                });
            }
            if (position != openPosition) {
                layout.close(false);
            }
        }

        /** Forgets a row that is being removed. */
        public void removeShownLayouts(Ios_Swipe_Layout layout) {
            shownLayouts.remove(layout);
        }

        public void closeAllItems() {
            openPosition = RecyclerView.NO_POSITION;
            for (Ios_Swipe_Layout shown : new ArrayList<>(shownLayouts)) {
                shown.close(true);
            }
        }
    }
}
