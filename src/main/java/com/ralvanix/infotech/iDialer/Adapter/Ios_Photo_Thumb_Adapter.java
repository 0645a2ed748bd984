/*
 * Ios_Photo_Thumb_Adapter shows image thumbnails in a RecyclerView, with a native ad placed in
 * every seventh slot. Position 0 is a picker cell that opens the gallery. Other content positions
 * map to imageThumbList and imageList through i - (i + 1) / 7. A tap either opens the picker with
 * request code 40 or opens Ios_Preview_Set_Activity through the interstitial service, passing the
 * title, path, thumbnail and contact number. A cell is drawn as selected when its thumbnail path
 * equals the "videoThumb" preference string.
 */
package com.ralvanix.infotech.iDialer.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service;
import com.ralvanix.infotech.iDialer.Ads.Native_Ad_Service;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Preview_Set_Activity;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.ralvanix.infotech.iDialer.MultiClickListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;
import java.util.ArrayList;

public class Ios_Photo_Thumb_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parallel to imageList by index. The thumbnail at index k belongs to the full image at index
     * k, so imageList must be at least as long.
     */
    private final ArrayList<String> imageThumbList;

    private final ArrayList<String> imageList;

    /**
     * Must equal the value getItemViewType returns for content cells, which is 1.
     */
    private final int CONTENT_TYPE = 1;


    private static final int AD_TYPE = 2;
    private final Activity activity;
    /**
     * Can be replaced later through setNumber. Because it is read when a thumbnail is clicked, the
     * new value applies to later clicks.
     */
    private String contactNumber;
    private final Save_Preference savePreference;

    public Ios_Photo_Thumb_Adapter(Activity activity, ArrayList<String> imageThumbList, ArrayList<String> imageList, String str) {
        this.activity = activity;
        this.imageThumbList = imageThumbList;
        savePreference = new Save_Preference(activity);
        this.imageList = imageList;
        contactNumber = str;
    }

    /**
     * The key changes whenever the file's modification time changes. File.lastModified returns 0
     * for a missing file, so every missing path gets the same key.
     */
    private Key getGlideSignature(String videoPath) {
        return new ObjectKey(String.valueOf(new File(videoPath).lastModified()));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_bg_image;
        private final CardView cv_image;
        private final LinearLayout ll_select_img;

        public ViewHolder(View view) {
            super(view);
            cv_image = view.findViewById(R.id.cv_image);
            iv_bg_image = view.findViewById(R.id.iv_bg_image);
            ll_select_img = view.findViewById(R.id.ll_select_img);
        }

        /**
         * Static accessors that let the outer adapter reach the holder's private views.
         */
        public static LinearLayout getSelectImgLayout(ViewHolder viewHolder) {
            return viewHolder.ll_select_img;
        }

        public static ImageView getBgImage(ViewHolder viewHolder) {
            return viewHolder.iv_bg_image;
        }

        public static CardView getImageCard(ViewHolder viewHolder) {
            return viewHolder.cv_image;
        }
    }

    /**
     * A static click entry point that forwards to the private handler for the given holder.
     */
    public static void onThumbClick(Ios_Photo_Thumb_Adapter ios_photo_thumb_adapter, ViewHolder viewHolder, View view) {
        ios_photo_thumb_adapter.handleThumbClick(viewHolder, view);
    }

    private void handleThumbClick(ViewHolder viewHolder, View view) {
        // The first cell opens the gallery picker instead of a preview.
        int adapterPosition = viewHolder.getAbsoluteAdapterPosition();
        if (adapterPosition == 0) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            // The picked image is delivered to the activity's result callback under request code
            // 40, not to this adapter.
            this.activity.startActivityForResult(intent, 40);
            return;
        }
        // Content positions map to the lists by subtracting the ads before them.
        int position = adapterPosition - (adapterPosition + 1) / 7;
        // For example, adapter position 8 gives 8 - 9 / 7 = 7, while position 5 gives 5 - 0 = 5.
        String str2 = this.imageThumbList.get(position);
        // Removes the directory and then the extension. For example, "/a/b/pic.jpg" becomes "pic".
        // The file name must contain a '.', or substring(0, -1) throws.
        String substring = str2.substring(str2.lastIndexOf('/') + 1);
        String substring2 = substring.substring(0, substring.lastIndexOf('.'));
        Intent intent2 = new Intent(this.activity, Ios_Preview_Set_Activity.class);
        intent2.putExtra("title", substring2);
        intent2.putExtra("path", this.imageList.get(position));
        intent2.putExtra("thumb", str2);
        intent2.putExtra("ContactNumber", this.contactNumber);
        // The extension sent is always ".jpg", whatever the actual file type.
        intent2.putExtra("ext", ".jpg");
        Interstitial_Ad_Service.Companion.getInstance().open_activityy(this.activity, intent2, 9);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for each six thumbnails. For example, 12 thumbnails give 14 slots, with
        // ads at positions 6 and 13, and 5 thumbnails give 5 slots with no ad.
        return this.imageThumbList.size() + this.imageThumbList.size() / 6;
    }

    // Every seventh position shows a native ad.
    @Override
    public int getItemViewType(int i) {
        // For example, positions 6, 13 and 20 are ads, and position 0 never is. Ad slots are
        // inserted, so the count adds one ad per six list entries.
        int i2 = i + 1;
        // Returns 1 or 2, the values that CONTENT_TYPE and AD_TYPE use in onBindViewHolder and
        // onCreateViewHolder.
        return (i2 % 7 != 0 || i2 == 1) ? 1 : 2;
    }


    /**
     * Glide first shows a copy at 1% scale while the full image loads, and shows
     * background_set_all if loading fails.
     */
    public void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(Ios_Constant.thumoption)
                .thumbnail(0.01f)
                .centerCrop().error(R.drawable.background_set_all)
                .into(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType != CONTENT_TYPE) {
            // Ad cells are filled by Native_Ad_Service, which receives the Google layout, the
            // native ad container and the shimmer placeholder.
            if (itemViewType == AD_TYPE) {
                final NativeAdViewHolder viewHolder1 = (NativeAdViewHolder) viewHolder;
                Native_Ad_Service.Companion.getInstance().show_first_activity_native_ad_view(activity,
                        viewHolder1.googleNativeLayout,
                        viewHolder1.nativeAdContainer,
                        viewHolder1.shimmerLayout);
            }
            return;
        }
        final ViewHolder imagethumbViewHolder = (ViewHolder) viewHolder;
        // The same index mapping as the click handler. For example, bind position 13 is an ad, and
        // position 14 reads index 14 - 15 / 7 = 12.
        String str = this.imageThumbList.get(i - (i + 1) / 7);
        // The selection overlay is hidden first because holders are recycled. Without this, a cell
        // bound earlier as selected would keep its overlay.
        ViewHolder.getSelectImgLayout(imagethumbViewHolder).setVisibility(View.GONE);
        String string = this.savePreference.getString("videoThumb");
        if (i != 0) {
            loadImage(ViewHolder.getBgImage(imagethumbViewHolder), str);
            // A match also writes "result" as true and "listData" as "nothing" to preferences, and
            // this happens again every time that cell is bound.
            if (string != null && string.equals(str)) {
                ViewHolder.getSelectImgLayout(imagethumbViewHolder).setVisibility(View.VISIBLE);
                this.savePreference.setBoolean("result", true);
                this.savePreference.setString("listData", "nothing");
            }
        } else {
            // The picker cell clears any pending Glide request for this view first, so a load left
            // over from a recycled thumbnail cannot replace the picker icon.
            ViewHolder.getBgImage(imagethumbViewHolder).setBackgroundColor(Color.YELLOW);
            Glide.with(ViewHolder.getBgImage(imagethumbViewHolder).getContext()).clear(ViewHolder.getBgImage(imagethumbViewHolder));
            ViewHolder.getBgImage(imagethumbViewHolder).setImageResource(R.drawable.chooseimges);
            // Here a substring test on "fromGallery" is used, not the exact path match used for
            // other cells.
            if (string != null && string.contains("fromGallery")) {
                ViewHolder.getSelectImgLayout(imagethumbViewHolder).setVisibility(View.VISIBLE);
            }
        }
        // The listener is attached again on every bind, so it always holds the holder this cell
        // uses now.
        ViewHolder.getImageCard(imagethumbViewHolder).setOnClickListener(new MultiClickListener(9, this, imagethumbViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(this.activity);
        if (i == CONTENT_TYPE) {
            return new ViewHolder(from.inflate(R.layout.item_image_list, viewGroup, false));
        }
        if (i == AD_TYPE) {
            return new NativeAdViewHolder(from.inflate(R.layout.ad_native_lay, viewGroup, false));
        }
        return null;
    }

    /**
     * No notify is needed, because the number is read only when a thumbnail is clicked.
     */
    public void setNumber(String str) {
        this.contactNumber = str;
    }

    /**
     * An inner class, not a static one, so each ad holder keeps a reference to the outer adapter.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final ShimmerFrameLayout shimmerLayout;
        public final NativeAdLayout nativeAdContainer;
        public final FrameLayout googleNativeLayout;


        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            shimmerLayout = itemView.findViewById(R.id.shimmer);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
            googleNativeLayout = itemView.findViewById(R.id.google_native_lay1);
        }
    }
}
