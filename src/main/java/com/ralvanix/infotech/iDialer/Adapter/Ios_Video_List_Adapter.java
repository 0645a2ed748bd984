/*
 * Fills a RecyclerView with video thumbnail cards built from a list of file names, putting a
 * native ad slot after every six videos. The constructor sizes each card from the screen width,
 * and getItemViewType decides whether onCreateViewHolder and onBindViewHolder make a content card
 * or an ad card. Binding builds thumbnail and video URLs from basePath and folderName and marks
 * the card that matches the saved "videoThumb" preference. When there is no saved preference, it
 * marks the card with the default name instead. A click opens the preview activity through the
 * interstitial ad service, but only when a network is connected.
 */
package com.ralvanix.infotech.iDialer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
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
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service;
import com.ralvanix.infotech.iDialer.Ads.Native_Ad_Service;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Preview_Set_Activity;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class Ios_Video_List_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * onBindViewHolder compares the view type with the literals 1 and 2, so these values must stay
     * in step with them.
     */
    private  final int CONTENT_TYPE=1;
    private  final static int AD_TYPE=2;
    public Activity activity;
    /**
     * Each entry is a file name with an extension. It names the thumbnail as it stands, and the
     * video once its extension is replaced by .mp4.
     */
    public ArrayList<String> videoList = new ArrayList<>();
    public String basePath,folderName,contactNumber;
    public View rootView;
    public Save_Preference savePreference;
    public int itemWidth;
    public int itemHeight;
    public float density;



    public Ios_Video_List_Adapter(Activity contex, ArrayList<String> videoList, String basePath, View rootView, String folderName,
                                  String ContactNumber) {
        this.activity = contex;
        this.videoList = videoList;
        this.folderName = folderName;
        this.basePath = basePath;
        this.rootView = rootView;
        this.contactNumber = ContactNumber;
        savePreference = new Save_Preference(contex);

        DisplayMetrics metrics = new DisplayMetrics();
        contex.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.density = contex.getResources().getDisplayMetrics().density;


        // The width left after taking off 48 dp is halved for each card, and the height keeps a
        // 450:800 ratio. For example, 1080 px at density 3 gives (1080 - 144) / 2 = 468 px wide
        // and 468 * 800 / 450 = 832 px high.
        int itwid= (int) ((metrics.widthPixels-48*density)/2);
        int ithgi=(itwid*800)/450;
        this.itemWidth = itwid;
        this.itemHeight = ithgi;

        this.savePreference = new Save_Preference(contex);

    }


    /**
     * Returns true only when there is an active network that reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    @Override
    public int getItemCount() {
        // For 13 videos this gives 13 + 2 = 15 positions, with ads at positions 6 and 13.
        return videoList.size() + videoList.size() / 6;
    }

    // Every seventh item is a native ad
    @Override
    public int getItemViewType(int position) {
        // Ad slots are inserted: positions 6, 13, 20 and so on become ads, and content positions
        // map to videoList by subtracting the ads before them. The count adds one ad per six
        // videos. The second test never changes the result, since position+1 there is a multiple of 7.
        return (((position+1) % 7 == 0) && (position+1 != 1) ? AD_TYPE : CONTENT_TYPE);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type=getItemViewType(position);
        if(type==1)
        {
            ViewHolder viewHolder=(ViewHolder)holder;
            try {
                viewHolder.cv_category.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                // Removes the ads placed before this position. For example, position 14 maps to 14
                // - 15 / 7 = 12, the last of 13 videos.
                String namef = videoList.get(position - (position + 1) / 7);
                // A name with no '.' makes lastIndexOf return -1, so substring throws. The catch
                // below swallows that, and the card is left unbound.
                String nameWithoutExt = namef.substring(0, namef.lastIndexOf('.'));
                String dialVidName = nameWithoutExt + ".mp4";
                // Spaces become %20 in both URLs. The thumbnail comes from the "thum" subfolder
                // and keeps its own extension, while the video uses the .mp4 name.
                String videoThum = basePath + "/" + folderName + "/" + "thum" + "/" + namef.replace(" ", "%20");
                String videoUrl = basePath + "/" + folderName + "/" + dialVidName.replace(" ", "%20");
                String videoPrefs = savePreference.getString("videoThumb");
                // Holders are recycled, so the mark is hidden first and only a matching card shows
                // it again.
                viewHolder.ll_default_select.setVisibility(View.GONE);
                // Binding the card that matches also writes "result" as true and "listData" as its
                // thumbnail URL, so these preferences change as the list scrolls.
                if (videoPrefs != null) {
                    if (videoPrefs.equals(videoThum)){
                        viewHolder.ll_default_select.setVisibility(View.VISIBLE);
                        savePreference.setBoolean("result", true);
                        savePreference.setString("listData", videoThum);

                    }
                } else {
                    if (nameWithoutExt.equals(Ios_Constant.defaultVidName)) viewHolder.ll_default_select.setVisibility(View.VISIBLE);
                }
                // A thumbnail URL containing IOSDefault.jpg shows a bundled drawable instead of a
                // network image.
                if (videoThum.contains("IOSDefault.jpg"))
                    viewHolder.iv_Video.setImageResource(R.drawable.default_theme);
                else
                    Glide.with(activity).load(videoThum).apply(Ios_Constant.thumoption).into(viewHolder.iv_Video);

                // The lambda captures this position's name and URLs, and each rebind replaces the
                // listener.
                viewHolder.rl_videoCategory.setOnClickListener(view -> onclick(nameWithoutExt, videoUrl, videoThum, view));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (type == 2){
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
            // The ad service fills the container, the ad layout and the shimmer placeholder of
            // this slot.
            Native_Ad_Service.Companion.getInstance().show_first_activity_native_ad_view(activity,nativeAdViewHolder.adContainer, nativeAdViewHolder.nativeAdLayout, nativeAdViewHolder.shimmerLayout);

        }
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the two checked below, but getItemViewType
        // returns only those two.
        RecyclerView.ViewHolder viewHolder=null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if(viewType==CONTENT_TYPE)
        {
            View view=inflater.inflate(R.layout.item_video_category, parent, false);
            viewHolder=new ViewHolder(view);

        }
        else if (viewType==AD_TYPE)
        {
            View v2 = inflater.inflate(R.layout.ad_native_lay, parent, false);
            viewHolder = new NativeAdViewHolder(v2);
        }

        return viewHolder;

    }

        /**
         * Caches the views of a content card so binding does not look them up again.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_Video;
        public LinearLayout ll_default_select;
        public LinearLayout rl_videoCategory;
        public CardView cv_category;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_Video = itemView.findViewById(R.id.iv_Video);
            ll_default_select = itemView.findViewById(R.id.ll_default_select);
            rl_videoCategory = itemView.findViewById(R.id.rl_videoCategory);
            cv_category = itemView.findViewById(R.id.cv_category);
        }
    }

    /**
     * Caches the three views that the native ad service fills for an ad slot.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder{
        public final FrameLayout adContainer;
        public final NativeAdLayout nativeAdLayout;
        public final ShimmerFrameLayout shimmerLayout;

        public NativeAdViewHolder(@NonNull View v2) {
            super(v2);
            shimmerLayout = v2.findViewById(R.id.shimmer);
            nativeAdLayout = v2.findViewById(R.id.native_ad_container);
            adContainer = v2.findViewById(R.id.google_native_lay1);
        }
    }

    /**
     * Sends the title, video URL, thumbnail URL, extension and contact number as extras, then
     * starts the activity through the interstitial ad service with code 9. When contactNumber is
     * anything other than "checkNum", this activity finishes after the launch.
     */
    public void onclick(String locName, String videoUrl, String videoThum, View view) {
        try {
            if (isNetworkAvailable()) {
                Intent intent = new Intent(activity, Ios_Preview_Set_Activity.class);
                intent.putExtra("title", locName);
                intent.putExtra("path", videoUrl);
                intent.putExtra("thumb", videoThum);
                intent.putExtra("ext", ".mp4");
                intent.putExtra("ContactNumber", contactNumber);
                Interstitial_Ad_Service.Companion.getInstance().open_activityy(activity, intent, 9);
                // This runs only when the preview was opened. A null contactNumber throws here
                // and is swallowed by the catch.
                if (!contactNumber.equals("checkNum")) activity.finish();
            } else {
                // With no connection, only a short snackbar appears on rootView and nothing is
                // opened.
                Snackbar.make(rootView, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns input without its first character. An empty string makes substring throw.
     */
    public String removeFirstChar(String input) {
            return input.substring(1);
    }
}
