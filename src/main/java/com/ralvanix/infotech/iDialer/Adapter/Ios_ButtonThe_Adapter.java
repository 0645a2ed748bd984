/*
 * Shows theme thumbnails from the app's assets in a RecyclerView and marks the saved theme. Each
 * bind rebuilds the full asset URL from the relative path and compares it with the string stored
 * under Ios_Constant.scall, so only rows whose URL equals that string show the selection overlay.
 * The adapter sets no click listeners of its own.
 */
package com.ralvanix.infotech.iDialer.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;

import java.util.ArrayList;

/**
 * Grid of call-button theme thumbnails (asset paths). Clicks are handled by the grid's
 * Ios_Recycler_Listener; the theme saved under Ios_Constant.scall is marked as selected.
 */
public class Ios_ButtonThe_Adapter extends RecyclerView.Adapter<Ios_ButtonThe_Adapter.ViewHolder> {
    private final Activity activity;
    /**
     * Asset-relative paths. The list is held, not copied, so a caller that changes it must also
     * notify the adapter.
     */
    private final ArrayList<String> thumbPaths;
    private final Save_Preference savePreference;

    public Ios_ButtonThe_Adapter(Activity activity, ArrayList<String> thumbPaths) {
        this.activity = activity;
        this.thumbPaths = thumbPaths;
        // One preference reader per adapter, queried on every bind, so a newly saved theme appears
        // on the next rebind.
        this.savePreference = new Save_Preference(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_button_theme, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Ios_Wallpaper stores the chosen theme with this same prefix.
        String assetPath = "file:///android_asset/" + thumbPaths.get(position);
        Glide.with(activity).load(assetPath).into(holder.iv_load_theme);
        // A missing or differently prefixed saved value matches no row, and every overlay stays
        // hidden.
        boolean selected = assetPath.equals(savePreference.getString(Ios_Constant.scall));
        // Visibility is set both ways on each bind. Holders are recycled, and a reused holder
        // would otherwise keep the overlay of another position.
        holder.ll_select_themes.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return thumbPaths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_load_theme;
        final LinearLayout ll_select_themes;

        public ViewHolder(View view) {
            super(view);
            iv_load_theme = view.findViewById(R.id.iv_load_theme);
            ll_select_themes = view.findViewById(R.id.ll_select_themes);
        }
    }
}
