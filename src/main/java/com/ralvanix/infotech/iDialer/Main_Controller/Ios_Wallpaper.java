/*
 * Drives the wallpaper screen inside the main activity: video categories, photo thumbnails,
 * call-button styles, and a grid of contacts that have a saved video. The constructor binds views,
 * wires tab and button listeners, then calls startDataLoad. startDataLoad builds the tabs from
 * cached preferences, lets callData decide whether the cache has expired, or registers a
 * NetworkChangeReceiver whose onNetworkDataReady triggers the first fetch. GetData posts to the
 * service on an io thread and stores the response fields in Save_Preference, and settabdata
 * rebuilds the adapters from those stored values. Much state is static (activity, preference,
 * recycler views, adapters), so the constructor must run before any other member is used.
 */
package com.ralvanix.infotech.iDialer.Main_Controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Adapter.Ios_ButtonThe_Adapter;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Category_Video_Adapter;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Photo_Thumb_Adapter;
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Individual_Preview_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Wallpaper_Activity;
import com.ralvanix.infotech.iDialer.Model.Ios_Caller_ID_Bean;
import com.ralvanix.infotech.iDialer.Model.Setting.Item_Item;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant;
import com.ralvanix.infotech.iDialer.Utill.Ios_Http_Service;
import com.ralvanix.infotech.iDialer.Utill.Ios_Wallpaper_Dialog;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.ralvanix.infotech.iDialer.services.Network.NetworkChangeReceiver;
import com.ralvanix.infotech.iDialer.views.Ios_Recycler_Listener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ios_Wallpaper implements NetworkChangeReceiver.OnNetworkReadyListener {
    /**
     * The same pattern both writes "videoNextCallDt" in GetData and parses it in callData, so
     * changing it on one side makes every stored date fail to parse and forces a fetch.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());
    public JSONObject jsonObject;
    public Context context;
    public final RelativeLayout wallpaperLayout;
    public static RecyclerView rv_photoList;
    public static RelativeLayout ll_mineActivity;
    public LinearLayout ll_mine;
    public final TextView photoTab;
    public final TextView videoTab;
    public final TextView buttonTab;
    private RelativeLayout rl_video;
    private RelativeLayout rl_photo;
    private RelativeLayout rl_button_data;
    /**
     * Static and replaced by each new instance; GetData, settabdata and the receiver callback all
     * read and write through it.
     */
    public static Save_Preference preference;
    public Handler handler = new Handler();
    public ArrayList<String> contactNumbers = new ArrayList();
    public  String videoUri;
    public ArrayList<String> thumbNames = new ArrayList<>();
    public ArrayList<String> categoryNames = new ArrayList<>();
    public ArrayList<String> categories = new ArrayList<>();
    public ArrayList<Item_Item> categoryItems = new ArrayList<>();
    public ArrayList<String> thumbPaths;
    public ArrayList<String> arrayList = new ArrayList<>();
    public ArrayList<String> firstThumbs = new ArrayList<>();
    public ArrayList<String> thumbUrls = new ArrayList<>();
    public ArrayList<String> imageUrls = new ArrayList<>();
    public static RecyclerView rv_individual_Theme;

    public Ios_ButtonThe_Adapter callButtonAdapter;
    public JSONArray categoryArray = null;
    public static Animation action_up;
    public static Animation action_down;

    /**
     * Static, so a value taken from one launch's "ContactNumber" extra stays for later instances
     * unless a new extra replaces it; both the photo and the category adapters receive it.
     */
    public static String checkNumber = "checkNum";

    private String password;
    private String uri;
    public LinearLayout ivBack;
    public String baseUrl = "";
    public static RecyclerView rcvVideoCategory;
    /**
     * Only created when no "list" is cached yet; it then reports back through onNetworkDataReady.
     */
    private NetworkChangeReceiver changeReceiver = null;

    /**
     * The static activity field is assigned first because the animation loads and the category
     * grid read Ios_Wallpaper.activity rather than the parameter. callButtonList must also be set
     * before populateThumb attaches its adapter.
     */
    public Ios_Wallpaper(@NotNull Ios_Main_Activity activity) {
        this.activity = activity;
        wallpaperLayout = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.rl_wallpaper);
        preference = new Save_Preference(activity);
        // The flag defaults to true, so the first run clears Glide's caches and erases the
        // next-call date, which makes callData fetch; setting the flag to false limits this to a
        // single run.
        if (preference.getBoolean("GlideCache", true)) {
            clearGlideCache();
            preference.setString("videoNextCallDt",null);
            preference.setBoolean("GlideCache", false);
        }
        this.context = activity;

        rv_photoList = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.rv_photoList);
        ll_mineActivity = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.ll_mineActivity);
        ll_mine = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.ll_mine);


        photoTab = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.txt_photo);
        videoTab = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.txt_video);
        buttonTab = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.txt_button_show);


        rl_video = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.rl_video);
        rl_photo = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.rl_photo);
        rl_button_data = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.rl_button_data);
        action_down = AnimationUtils.loadAnimation(Ios_Wallpaper.activity, com.ralvanix.infotech.iDialer.R.anim.action_down);
        action_up = AnimationUtils.loadAnimation(Ios_Wallpaper.activity, com.ralvanix.infotech.iDialer.R.anim.action_up);

        ivBack = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.ivBack);
        ll_mine.setOnClickListener(view -> openWallpaperActivity(activity, view));


        ivBack.setOnClickListener(view -> finishActivity(activity, view));


        rcvVideoCategory = activity.findViewById(com.ralvanix.infotech.iDialer.R.id.rcvVideoCategory);
        rcvVideoCategory.setLayoutManager(new GridLayoutManager(Ios_Wallpaper.activity, 2));

        // A contact number passed by the launching intent overrides the static default; without
        // the extra the previous value is kept.
        if (activity.getIntent().getStringExtra("ContactNumber") != null) {
            checkNumber = activity.getIntent().getStringExtra("ContactNumber");
        }

        videoTab.setOnClickListener(v -> showVideoTab(this, v));
        photoTab.setOnClickListener(v -> showPhotoTab(this, v));
        buttonTab.setOnClickListener(v -> showButtonTab(this, v));


        // When there is no connection, Ios_Constant.open is called before any data load starts.
        if (!Ios_Constant.isOnline(activity)) {
            Ios_Constant.open(activity);
        }

        startDataLoad();
        // The stored video URI is read only once "alvideo" has been set; otherwise, or if the
        // stored value is null, it falls back to a URI for a bundled raw resource in this package
        // and saves it, so MineActivity can read "videouri".
        if (preference.getBoolean("alvideo", false)) {
            videoUri = preference.getString("videouri");
        }
        if (videoUri == null) {
            videoUri = "android.resource://" + activity.getPackageName() + "/" + 2131886080;
            preference.setString("videouri", videoUri);
            preference.setBoolean("alvideo", true);
        }
        // MineActivity does all its work in its constructor, so the instance itself is not kept.
        new MineActivity();


        callPreference = new Save_Preference(activity);
      LinearLayout back=  activity.findViewById(R.id.ll_back);
      callButtonList=  activity.findViewById(R.id.rv_call_btn);
        callButtonList.setLayoutManager(new GridLayoutManager(activity, 3));

        populateThumb();
        // Position i selects asset folder "c" + i under Ios_Constant.callFolder. For position 2
        // the GIF pair c2/0.gif and c2/1.gif is stored and CheckGIF is set false. Any other
        // position stores PNGs, for example i = 3 gives cgreen ".../c3/0.png", cred ".../c3/1.png"
        // and CheckGIF true, and position 0 stores "default" for both colours. scall always points
        // at the i-th thumbnail in arrayList.
        callButtonList.addOnItemTouchListener(new Ios_Recycler_Listener(activity, callButtonList, new Ios_Recycler_Listener.ClickListener() {

            @Override
            public void onClick(View view, int i) {
                String str1;
                String str2;
                if (i == 2) {
                    str1 = "file:///android_asset/" + Ios_Constant.callFolder + "/c" + i + "/" + 0 + ".gif";
                    str2 = "file:///android_asset/" + Ios_Constant.callFolder + "/c" + i + "/" + 1 + ".gif";
                    callPreference.setString(Ios_Constant.scall, "file:///android_asset/"+arrayList.get(i));
                    if (i == 0) {
                        callPreference.setString(Ios_Constant.cgreen, "default");
                        callPreference.setString(Ios_Constant.cred, "default");
                    } else {
                        callPreference.setString(Ios_Constant.cgreen, str1);
                        callPreference.setString(Ios_Constant.cred, str2);
                    }
                    callPreference.setBoolean("CheckGIF", false);
                } else {
                    String str3 = "file:///android_asset/" + arrayList.get(i);
                    String str4 = "file:///android_asset/" + Ios_Constant.callFolder + "/c" + i + "/" + 0 + ".png";
                    String str5 = "file:///android_asset/" + Ios_Constant.callFolder + "/c" + i + "/" + 1 + ".png";
                    callPreference.setString(Ios_Constant.scall, str3);
                    if (i == 0) {
                        callPreference.setString(Ios_Constant.cgreen, "default");
                        callPreference.setString(Ios_Constant.cred, "default");
                    } else {
                        callPreference.setString(Ios_Constant.cgreen, str4);
                        callPreference.setString(Ios_Constant.cred, str5);
                    }
                    callPreference.setBoolean("CheckGIF", true);
                }
                // RESULT_OK tells the caller that a style was chosen, and the grid is rebound
                // after the new preference values are written.
                activity.setResult(Activity.RESULT_OK);
                callButtonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int i) {
            }
        }));
    }
    /**
     * Opens the wallpaper activity through the interstitial ad service's open_activity instead of
     * calling startActivity directly.
     */
    private static void openWallpaperActivity(Ios_Main_Activity activity, View view) {

        Interstitial_Ad_Service adService = Interstitial_Ad_Service.Companion.getInstance();
        Intent intent = new Intent(activity, Ios_Wallpaper_Activity.class);

        adService.open_activity(activity,intent);
    }


    private static void finishActivity(Ios_Main_Activity activity, View view) {
        activity.finish();
    }
    /**
     * Static bridges like this one give each tab lambda a single call into the matching instance
     * method.
     */
    private static void showVideoTab(Ios_Wallpaper ios_wallpaper, View view) {
        ios_wallpaper.showVideoTab(view);
    }

    /**
     * Each of the three tab methods shows one panel, fades out the other two, and gives only the
     * chosen tab the all_screen_bg colour; the others get sub_bg.
     */
    private void showVideoTab(View view) {
        show(rl_video);
        hide(rl_photo);
        hide(rl_button_data);
        videoTab.setBackgroundColor(view.getResources().getColor(com.ralvanix.infotech.iDialer.R.color.all_screen_bg));
        photoTab.setBackgroundColor(view.getResources().getColor(com.ralvanix.infotech.iDialer.R.color.sub_bg));
        buttonTab.setBackgroundColor(view.getResources().getColor(com.ralvanix.infotech.iDialer.R.color.sub_bg));
    }


    private static void showPhotoTab(Ios_Wallpaper ios_wallpaper, View view) {
        ios_wallpaper.showPhotoTab(view);
    }

    private void showPhotoTab(View view) {
        hide(rl_video);
        show(rl_photo);
        hide(rl_button_data);
        videoTab.setBackgroundColor(view.getResources().getColor(com.ralvanix.infotech.iDialer.R.color.sub_bg));
        photoTab.setBackgroundColor(view.getResources().getColor(com.ralvanix.infotech.iDialer.R.color.all_screen_bg));
        buttonTab.setBackgroundColor(view.getResources().getColor(com.ralvanix.infotech.iDialer.R.color.sub_bg));

    }


    private static void showButtonTab(Ios_Wallpaper ios_wallpaper, View view) {
        ios_wallpaper.showButtonTab(view);
    }

    private void showButtonTab(View view) {
        hide(rl_video);
        hide(rl_photo);
        show(rl_button_data);
        videoTab.setBackgroundColor(view.getResources().getColor(com.ralvanix.infotech.iDialer.R.color.sub_bg));
        photoTab.setBackgroundColor(view.getResources().getColor(com.ralvanix.infotech.iDialer.R.color.sub_bg));
        buttonTab.setBackgroundColor(view.getResources().getColor(com.ralvanix.infotech.iDialer.R.color.all_screen_bg));

    }

    /**
     * The view fades to alpha 0 over 250 ms and becomes GONE only when the animation ends, so it
     * stays in the layout during the fade.
     */
    private void hide(View view) {
        view.animate()
                .alpha(0.0f)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }



    /**
     * VISIBLE is set before the fade-in so the 200 ms animation can be seen. A new listener is
     * installed because a ViewPropertyAnimator keeps its listener for later animations, and the
     * GONE listener from hide would otherwise run at the end of this fade-in.
     */
    private void show(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate()
                .alpha(1.0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });

    }

    /**
     * Shows the whole wallpaper container and raises it above its siblings in the parent.
     */
    public void show() {
        wallpaperLayout.setVisibility(View.VISIBLE);
        wallpaperLayout.bringToFront();
    }


    /**
     * Read inside GetData's background lambda; fetchRemoteData sets the value before GetData runs.
     */
    private static String getUri(Ios_Wallpaper activity) {

       return activity.uri;
    }


    private static String getPassword(Ios_Wallpaper activity) {
       return activity.password;
    }

    /**
     * Shows a loading dialog, then performs the request inside flatMap on an io thread. The atomic
     * holders carry the response and a success flag from that thread to the main-thread observer.
     * flatMap returns an empty Observable, so onNext never runs and onComplete follows directly
     * after the request.
     */
    public void GetData() {

        final AtomicReference<String> response = new AtomicReference<>(null);
        final AtomicBoolean flg = new AtomicBoolean(false);

        activity.runOnUiThread(() -> {

        });
        Ios_Wallpaper_Dialog.showLoading(activity);
        flg.set(false);
        Observable.just("")
                // Run on a background thread
                .flatMap(s -> {
                    // The last stored cache value is sent with the password in the JSON body of
                    // the POST.
                    Integer cacheCount = preference.getInteger("cache");
                    try {
                        JSONObject jsonobject = new JSONObject();
                        jsonobject.put("password", getPassword(this));
                        jsonobject.put("cache", "" + cacheCount);
                        final String res = new Ios_Http_Service().makeServiceCall(getUri(this), "POST", jsonobject);
                        response.set(res);
                        // A null response stores nothing and leaves flg false. Only success == 1
                        // overwrites the cached cache, url, list, imgUrl and imgCnt values and
                        // sets flg.
                        if(response.get() != null) {
                            JSONObject jsonObject = new JSONObject(response.get());
                            if (jsonObject.getInt("success") == 1) {
                                preference.setInteger("cache", jsonObject.getInt("cache"));
                                preference.setString("url", jsonObject.getString("url"));
                                preference.setString("list", jsonObject.getString("list"));
                                preference.setString("imgUrl", jsonObject.getString("imgUrl"));
                                preference.setInteger("imgCnt", jsonObject.getInt("imgCnt"));
                                preference.setBoolean(Ios_Constant.data, false);
                                flg.set(true);
                            }
                        }
                    } catch (JSONException e) {
                        // JSON errors are swallowed here, so the stream still completes. Any other
                        // exception thrown in the lambda reaches onError, which hides the dialog
                        // without rebuilding the tabs.
                        e.printStackTrace();
                    }
                    return Observable.fromIterable(new ArrayList<String>());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())// Run on UI thread
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Ios_Wallpaper_Dialog.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Handle completion on UI thread
                        Ios_Wallpaper_Dialog.hideLoading();
                        // The tabs are rebuilt from whatever is stored, so a failed request still
                        // shows the previous cache.
                        settabdata();

                        if (response.get() != null) {
                            // Any non-null response, successful or not, pushes the next fetch one
                            // day ahead. The image cache is cleared only after a successful
                            // update, because the image URLs are fixed names (for example imgUrl +
                            // "1.jpg") that Glide would otherwise keep serving from its cache.
                            preference.setString("videoNextCallDt", simpleDateFormat.format(Ios_Constant.addDays(new Date(), 1)));
                            if (flg.get())
                                clearGlideCache();
                        }
                    }
                });


    }

    /**
     * Fetches when no date is stored under the key or when the stored date has passed, and
     * otherwise builds the tabs from cached data. A date that cannot be parsed also fetches.
     */
    public void callData(String value) {

        String date = preference.getString(value);
        if (date != null) {
            try {
                Date currDate = new Date();
                Date freeDate = simpleDateFormat.parse(date);
                // compareTo > 0 means now is strictly after the stored date; a date equal to now
                // still uses the cache.
                if (currDate.compareTo(freeDate) > 0) {
                    fetchRemoteData();
                } else {
                    settabdata();
                }
            } catch (ParseException e) {
                e.printStackTrace();
                fetchRemoteData();
            }
        } else {
            fetchRemoteData();
        }
    }

    /**
     * Sets the endpoint and credential fields that GetData reads through getUri and getPassword;
     * they must be assigned before GetData is called.
     */
    public void fetchRemoteData() {
        this.uri = " https://www.wallpaper-service.example/Video/zCode/ColorPhoneFlash/V3/Get.php";
        this.password = "YOUR_API_PASSWORD";
        // GetData() shows its own loading dialog and hides it when the request ends.
        GetData();

    }



    /**
     * Lists each contact number saved as a key in the "VideoSave" preferences, whose value is a
     * video path. It reads the outer contactNumbers list directly, so MineActivity must fill that
     * list before the adapter is attached.
     */
    public class CurrentContAdapter extends RecyclerView.Adapter<CurrentContAdapter.MyViewHolder> {

        private final Activity activity;
        public SharedPreferences sharedPreferences;


        public class MyViewHolder extends RecyclerView.ViewHolder {


            public ImageView vidImage;
            public CardView relMainView;
            public RelativeLayout parentLyt;
            public TextView numberTV;
            public TextView nameTV;


            public MyViewHolder(CurrentContAdapter currentContAdapter, View view) {
                super(view);
                this.vidImage = view.findViewById(R.id.vidImage);
                this.relMainView = view.findViewById(R.id.relMainView);
                this.parentLyt = view.findViewById(R.id.parentLyt);
                this.numberTV = view.findViewById(R.id.numberTV);
                this.nameTV = view.findViewById(R.id.nameTV);
            }
        }


        /**
         * The number at position i is the key into "VideoSave". Glide's frame option takes
         * microseconds, so 2000000 shows the frame at two seconds into the video. Any exception
         * during the bind clears the image and leaves the texts as they were.
         */
        public void onBindViewHolder(MyViewHolder viewHolder, int i) {
            try {
                String phoneNumber = contactNumbers.get(i);
                String video = sharedPreferences.getString(phoneNumber, null);
                // The lookup returns null for a blank number, in which case the name is left
                // empty.
                Ios_Caller_ID_Bean contact = getContactDisplayNameByNumber(phoneNumber, activity);
                String name = contact != null ? contact.getDisplayName() : null;

                viewHolder.numberTV.setText(phoneNumber);
                viewHolder.nameTV.setText(name);

                RequestBuilder requestBuilder = (RequestBuilder) Glide.with(activity)
                        .asBitmap()
                                .load(video)
                        .frame(2000000);
                requestBuilder.apply(Ios_Constant.thumoption).into(viewHolder.vidImage);

                // The listener goes through the static bridge to the private openVideoPreview.
                viewHolder.relMainView.setOnClickListener(v -> openVideoPreview(this, viewHolder, v));

            } catch (Exception ignored) {
                viewHolder.vidImage.setImageDrawable(null);
            }

        }

        public static void openVideoPreview(CurrentContAdapter currentContAdapter, MyViewHolder viewHolder, View v) {
            currentContAdapter.openVideoPreview(viewHolder,v);
        }

        /**
         * The position is read with getAdapterPosition at click time, not captured at bind time,
         * so a rebound holder opens its current item. The preview receives VideoPath, ContNumber
         * and ContName, and is opened through the ad service with the value 30.
         */
        private void openVideoPreview(MyViewHolder viewHolder, View v) {
            Intent intent = new Intent(activity, Ios_Individual_Preview_Activity.class);
            intent.putExtra("VideoPath", sharedPreferences.getString(contactNumbers.get(viewHolder.getAdapterPosition()), null));

            intent.putExtra("ContNumber", contactNumbers.get(viewHolder.getAdapterPosition()));
            Ios_Caller_ID_Bean clickedBean = getContactDisplayNameByNumber(contactNumbers.get(viewHolder.getAdapterPosition()), activity);
            intent.putExtra("ContName", clickedBean != null ? clickedBean.getDisplayName() : null);


            Interstitial_Ad_Service adService = Interstitial_Ad_Service.Companion.getInstance();
            adService.open_activityy(activity,intent,30);
        }


        public int getItemCount() {
            return contactNumbers.size();
        }

        /**
         * Inflates item_current_cont without attaching it, as RecyclerView requires.
         */
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(this, ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_current_cont, viewGroup, false));
        }

        /**
         * Mode 0 opens "VideoSave" as a private preferences file; this is the same file
         * MineActivity enumerates for contactNumbers.
         */
        public CurrentContAdapter(Activity activity) {
            this.activity = activity;
            new Save_Preference(activity);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.sharedPreferences = activity.getSharedPreferences("VideoSave", 0);

        }

    }

    /**
     * Returns null for a null or blank number and when the query throws. A number with no matching
     * contact still returns a bean, but one whose name and number were never set. On a match, the
     * first row's DISPLAY_NAME and NUMBER fill the bean, and the cursor is closed in both cases.
     */
    public Ios_Caller_ID_Bean getContactDisplayNameByNumber(String phoneNumber, Context context) {
        try {
            Ios_Caller_ID_Bean contData = new Ios_Caller_ID_Bean();
            if(phoneNumber!=null && phoneNumber.trim().isEmpty()==false) {
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup.NUMBER};

                String contactDisplayName = phoneNumber;
                String contactPhoneNumber = phoneNumber;
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        contactDisplayName = cursor.getString(0);
                        contactPhoneNumber = cursor.getString(1);
                        contData.setDisplayName(contactDisplayName);
                        contData.setPhoneNumber(contactPhoneNumber);
                    }
                    cursor.close();
                }

                return contData;
            } else {
                return null;
            }

        } catch (Exception ignored) {
        }
        return null;

    }

    @Override
    public void onNetworkDataReady() {
        try {
            String phone = preference.getString("list");

            if (phone == null) {
                if (Ios_Constant.isOnline(activity))
                    fetchRemoteData();
                 else {
                    settabdata();
                    Ios_Constant.open(activity);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each asset name becomes "folder/name". thumbPaths is the same list object as arrayList,
     * which the call-button click handler indexes by position, so position i maps to the i-th
     * listed asset. If listing fails, the empty array is used and no paths are added.
     */
    public void populateThumb() {
        arrayList.clear();
        String[] list = new String[0];
        try {
            list = activity.getApplicationContext().getResources().getAssets().list(Ios_Constant.cthumbFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (String string : list) {
            thumbPaths = arrayList;
            thumbPaths.add(Ios_Constant.cthumbFolder + "/" + string);
        }
        callButtonAdapter = new Ios_ButtonThe_Adapter(activity, thumbPaths);
        callButtonList.setAdapter(callButtonAdapter);
    }

    /**
     * Loads a preview frame of the stored "videouri" at two seconds into iv_all_theme. It then
     * rebuilds contactNumbers from every key in "VideoSave", sets a three-column grid, and
     * attaches an adapter only when at least one number exists. Any exception stops the remaining
     * steps silently.
     */
    public class MineActivity {
        public MineActivity() {
            try {
                savePreference = new Save_Preference(activity);
                rv_individual_Theme = activity.findViewById(R.id.rv_individual_Theme);
                iv_all_theme = activity.findViewById(R.id.iv_all_theme);
                allThemeVideoUri = savePreference.getString("videouri");

                RequestBuilder requestBuilder = (RequestBuilder) Glide.with(Ios_Wallpaper.activity)
                        .load(allThemeVideoUri)
                        .frame(2000000);
                requestBuilder.apply(Ios_Constant.thumoption).into(iv_all_theme);

                // The list is cleared before refilling, so keys removed from "VideoSave" disappear
                // on the next rebuild.
                if (contactNumbers != null) {
                    contactNumbers.clear();
                }

                for (Map.Entry<String, ?> entry : activity.getSharedPreferences("VideoSave", 0).getAll().entrySet()) {
                    contactNumbers.add(entry.getKey());

                }
                rv_individual_Theme.setLayoutManager(new GridLayoutManager(Ios_Wallpaper.activity, 3));
                if (contactNumbers != null && !contactNumbers.isEmpty()) {
                    currentContAdapter = new CurrentContAdapter(Ios_Wallpaper.activity);
                    rv_individual_Theme.setAdapter(currentContAdapter);
                    currentContAdapter.notifyDataSetChanged();
                }

            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Slides the panel in with action_up. INVISIBLE hides the category grid while keeping its
     * layout space.
     */
    public void showMineView() {
        try {
            ll_mineActivity.startAnimation(Ios_Wallpaper.action_up);
            ll_mineActivity.setVisibility(View.VISIBLE);
            rcvVideoCategory.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }

    public ImageView iv_all_theme;
    public Save_Preference savePreference;
    public String allThemeVideoUri;



    /**
     * Glide requires clearDiskCache to run off the main thread and clearMemory to run on it, which
     * is why only the disk clear gets its own thread.
     */
    public void clearGlideCache() {
        try {
            new Thread() {
                public void run() {
                    Glide.get(activity).clearDiskCache();
                }
            }.start();
            Glide.get(activity).clearMemory();
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the photo grid first and then the category grid, so an invalid "list" value still
     * leaves the photos in place. Both sets of lists are cleared first so repeated calls do not
     * append duplicates.
     */
    public void settabdata() {

        try {
            int cnt = preference.getInteger("imgCnt");
            String url = preference.getString("imgUrl");
            thumbUrls.clear();
            imageUrls.clear();
            thumbNames.clear();
            categoryNames.clear();
            categories.clear();
            categoryItems.clear();
            firstThumbs.clear();
            // Index 0 of both URL lists is a null entry ahead of the images. With imgCnt = 2 and
            // imgUrl U, thumbUrls becomes [null, U + "thum/1.jpg", U + "thum/2.jpg"] and imageUrls
            // becomes [null, U + "1.jpg", U + "2.jpg"].
            thumbUrls.add(null);
            imageUrls.add(null);
            for (int i = 0; i < cnt; i++) {
                int nBat = i + 1;
                thumbUrls.add(url + "thum/" + nBat + ".jpg");
                imageUrls.add(url + nBat + ".jpg");
            }

            thumb_adapter = new Ios_Photo_Thumb_Adapter(activity, thumbUrls, imageUrls, checkNumber);
            GridLayoutManager manager = new GridLayoutManager(activity, 2);

            // Items whose view type is 2 span both columns; every other item takes one of the two.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return thumb_adapter.getItemViewType(i) == 2 ? 2 : 1;
                }
            });

            rv_photoList.setLayoutManager(manager);
            rv_photoList.setAdapter(thumb_adapter);

            jsonObject = new JSONObject(preference.getString("list"));
            JSONArray cats = new JSONArray();
            cats = jsonObject.names();
            JSONObject jBase = new JSONObject(preference.getStringEmpty("list"));
            int tot = 0;
            int totThem = 0;
            baseUrl = preference.getString("url");
            // Each key of the "list" object is a category whose array holds file names.
            for (int i = 0; i < cats.length(); i++) {
                categoryArray = jBase.getJSONArray(cats.getString(i));

                ArrayList<String> categoryThem = new ArrayList<>();
                for (int j = 0; j < categoryArray.length(); j++) {
                    // Only the first category gets "IOSDefault.jpg", added when its array has at
                    // least one entry. The sort is by character code, so ["b.jpg", "a.jpg"]
                    // becomes ["IOSDefault.jpg", "a.jpg", "b.jpg"] because 'I' sorts before
                    // lowercase letters, while names starting with a digit would sort ahead of it.
                    if (i == 0 && j == 0) {
                        categoryThem.add("IOSDefault.jpg");
                    }
                    categoryThem.add(categoryArray.getString(j));
                }
                Collections.sort(categoryThem);

                // Exactly four names are taken per category. A category with fewer than four
                // throws IndexOutOfBoundsException, which the outer catch absorbs, so that
                // category and all later ones, and the category adapter, are skipped.
                for (int j = 0; j < 4; j++) {
                    categoryThem.get(j);
                    thumbNames.add(categoryThem.get(j));
                    categoryNames.add(cats.getString(i));
                }

                tot += 4;
                for (int j = totThem; j < tot; j++) {
                }
                totThem = tot;
                categories.add(cats.getString(i));
                // The lowest-sorted name becomes the category's cover in both categoryItems and
                // firstThumbs.
                categoryItems.add(new Item_Item(categoryThem.get(0), cats.getString(i)));
                firstThumbs.add(categoryThem.get(0));
            }

            // The category adapter receives the "url" value as base for the file names, together
            // with the static checkNumber.
            iosCategoryVideoAdapter = new Ios_Category_Video_Adapter(activity, categories, categoryItems, firstThumbs, baseUrl, checkNumber);
            rcvVideoCategory.setAdapter(iosCategoryVideoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a cached "list", an online device lets callData compare the next-call date and an
     * offline one builds from the cache. Without a list, nothing can be shown yet, so a receiver
     * for CONNECTIVITY_ACTION is registered with this class as its listener.
     */
    public void startDataLoad() {
        String phone = preference.getString("list");

        if (phone != null) {

            if (Ios_Constant.isOnline(activity))
                callData("videoNextCallDt");
             else
                settabdata();

        } else {
            this.changeReceiver = new NetworkChangeReceiver(this);
            activity.registerReceiver(this.changeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    /**
     * Static and set by the constructor; static code such as the animation loading and the
     * MineActivity grid reaches the activity through it.
     */
    public static Ios_Main_Activity activity;

    /**
     * Assigned once in the constructor; the click handler writes the chosen call-button style
     * through it.
     */
    public final Save_Preference callPreference;
    public final RecyclerView callButtonList;

    /**
     * Static adapters, each replaced whenever settabdata or MineActivity rebuilds its grid.
     */
    public static Ios_Category_Video_Adapter iosCategoryVideoAdapter;
    public static CurrentContAdapter currentContAdapter;
    public static Ios_Photo_Thumb_Adapter thumb_adapter;
}
