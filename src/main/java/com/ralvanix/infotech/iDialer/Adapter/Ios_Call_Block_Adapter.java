/*
 * Lists blocked numbers in a RecyclerView and lets each row switch between blocked and unblocked
 * on the system block list through Ios_Phone_Book. unblockedNumbers records numbers unblocked in
 * this session, so a rebind after scrolling still shows the block button for them while the row
 * stays in blockList. setNewData swaps the list and clears that set together. Both click handlers
 * are static and receive the adapter, the row position and its holder from CallBlockClickListener.
 * They flip that holder's two buttons directly instead of notifying the adapter.
 */
package com.ralvanix.infotech.iDialer.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.infotech.iDialer.CallBlockClickListener;
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_BlockList_Models;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Blocked numbers. Each row's unblock button takes the number off the system block list; the row
 * stays until the list is reloaded and then offers a block button to undo it.
 */
public class Ios_Call_Block_Adapter extends RecyclerView.Adapter<Ios_Call_Block_Adapter.ViewHolder> {
    private final Activity activity;
    private ArrayList<Ios_BlockList_Models> blockList;
    /**
     * Keyed by number text, so two rows with the same number share one state.
     */
    private final HashSet<String> unblockedNumbers = new HashSet<>();

    public Ios_Call_Block_Adapter(Activity activity, ArrayList<Ios_BlockList_Models> blockList) {
        this.activity = activity;
        this.blockList = blockList;
    }

    /** Replaces the list with a fresh read of the block list. */
    public void setNewData(ArrayList<Ios_BlockList_Models> blockList) {
        this.blockList = blockList;
        // The fresh list is taken as the current state, so session state built on the old list is
        // dropped.
        unblockedNumbers.clear();
        // Full refresh, because the new list may differ from the old one in size and order.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_call_block, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Ios_BlockList_Models model = blockList.get(position);
        // A number that is no contact's shows the number as its name.
        holder.txt_name_block.setText(model.stringDisplayName != null ? model.stringDisplayName : model.stringNumber);
        holder.txt_number_block.setText(model.stringNumber);
        // Blocked is the default. Only numbers in unblockedNumbers show the block button.
        showBlocked(holder, !unblockedNumbers.contains(model.stringNumber));
        // Each bind installs new listeners that carry this bind's position and holder. Code 0 is
        // attached to the call-block view and code 1 to the delete view.
        holder.iv_call_block.setOnClickListener(new CallBlockClickListener(this, position, holder, 0));
        holder.iv_delete_block.setOnClickListener(new CallBlockClickListener(this, position, holder, 1));
    }

    /**
     * Exactly one of the two buttons is visible: blocked shows the delete button, unblocked shows
     * the block button.
     */
    private static void showBlocked(ViewHolder holder, boolean blocked) {
        holder.iv_call_block.setVisibility(blocked ? View.GONE : View.VISIBLE);
        holder.iv_delete_block.setVisibility(blocked ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the number by position at click time and blocks it. It then drops the number from
     * the session set, so later rebinds show the row as blocked.
     */
    public static void onBlockClicked(Ios_Call_Block_Adapter adapter, int position, ViewHolder holder, View view) {
        String number = adapter.blockList.get(position).stringNumber;
        Ios_Phone_Book.addToBlocklist(adapter.activity, number);
        adapter.unblockedNumbers.remove(number);
        showBlocked(holder, true);
    }

    /**
     * Unblocks the number and records it in the session set, so the row keeps offering the block
     * button until setNewData clears the set.
     */
    public static void onUnblockClicked(Ios_Call_Block_Adapter adapter, int position, ViewHolder holder, View view) {
        String number = adapter.blockList.get(position).stringNumber;
        Ios_Phone_Book.deleteFromBlocklist(adapter.activity, number);
        adapter.unblockedNumbers.add(number);
        showBlocked(holder, false);
    }

    @Override
    public int getItemCount() {
        return blockList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txt_name_block;
        final TextView txt_number_block;
        final ImageView iv_call_block;
        final ImageView iv_delete_block;

        public ViewHolder(View view) {
            super(view);
            txt_name_block = view.findViewById(R.id.txt_name_block);
            txt_number_block = view.findViewById(R.id.txt_number_block);
            iv_call_block = view.findViewById(R.id.iv_call_block);
            iv_delete_block = view.findViewById(R.id.iv_delete_block);
        }
    }
}
