/*
 * Shows a wallpaper picker with a photo tab and a video-category tab, plus a slide-up panel of
 * videos saved per contact. On create, loadInitialData either rebuilds both grids from cached
 * preferences through settabdata, or refreshes them through callData, fetchRemoteData and GetData.
 * If nothing is cached yet, it waits for a connectivity broadcast that arrives at
 * onNetworkDataReady. GetData posts to the service on an RxJava io thread and stores the response
 * fields in Save_Preference. On the main thread it then calls settabdata, which is the one place
 * that turns those stored values into adapters. onActivityResult handles returns from contact
 * picking, previews, gallery picking and cropping.
 */
package com.ralvanix.infotech.iDialer.Main_Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Category_Video_Adapter;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Photo_Thumb_Adapter;
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service;
import com.ralvanix.infotech.iDialer.Model.Ios_Caller_ID_Bean;
import com.ralvanix.infotech.iDialer.Model.Setting.Item_Item;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant;
import com.ralvanix.infotech.iDialer.Utill.Ios_Http_Service;
import com.ralvanix.infotech.iDialer.Utill.Ios_Wallpaper_Dialog;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.ralvanix.infotech.iDialer.services.Network.NetworkChangeReceiver;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ios_Wallpaper_Activity extends AppCompatActivity implements NetworkChangeReceiver.OnNetworkReadyListener {
    public Activity activity;
    public Context context;

    /**
     * Used both to write and to parse the "videoNextCallDt" preference, so the stored string and
     * the parser always share this date-then-time pattern.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());

    public TextView photoTextView, videoTextView;
    private RelativeLayout rl_video, rl_photo;
    public ImageView iv_all_theme;
    public RelativeLayout mineActivityLayout;

    public LinearLayout ivBack, ll_mine, ll_back;
    public RecyclerView rcvVideoCategory;


    //photo
    public RecyclerView rv_photoList;
    public Ios_Photo_Thumb_Adapter thumb_adapter;

    //video
    public RecyclerView rv_individual_Theme;
    public CurrentContAdapter currentContAdapter;

    /**
     * The runnable is removed from this handler in onPause; the handler is created on the main
     * thread as a field initializer.
     */
    public Handler handler = new Handler();
    public Runnable runnable;

    public Animation action_down, action_up;
    public String videoUri, selectedVideoUri;

    /**
     * Keys of the "VideoSave" preferences, minus any key containing "_blur"; CurrentContAdapter
     * reads its item count and positions straight from this list.
     */
    public ArrayList<String> savedContactNumbers = new ArrayList<>();
    /**
     * Holds "checkNum" until a number arrives through the launching intent or a 902 result; it is
     * handed to both grid adapters and to the crop preview.
     */
    public String contactNumber = "checkNum";

    public Save_Preference preference, savePreference;

    /**
     * Cleared and refilled on every settabdata call; previewVideos and previewCategories grow in
     * step, four entries per category.
     */
    public ArrayList<String> previewVideos = new ArrayList<>(), previewCategories = new ArrayList<>();
    /**
     * categoryNames, categoryItems and categoryThumbs are parallel lists with one entry per
     * category key, in the key order of the stored list.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();
    public ArrayList<Item_Item> categoryItems = new ArrayList<>();
    public ArrayList<String> categoryThumbs = new ArrayList<>();

    /**
     * Index 0 of both lists is a null placeholder, so photo number n sits at index n.
     */
    public ArrayList<String> photoThumbUrls = new ArrayList<>(), photoUrls = new ArrayList<>();

    public JSONObject jsonObject;
    public JSONArray categoryVideos = null;

    /**
     * Read from the "url" preference in settabdata and passed to the category adapter.
     */
    public String videoBaseUrl = "";

    private Ios_Category_Video_Adapter iosCategoryVideoAdapter;

    /**
     * Non-null only after loadInitialData registers it, which is the case onDestroy checks before
     * unregistering.
     */
    private NetworkChangeReceiver changeReceiver = null;

    /**
     * Filled by fetchRemoteData just before GetData reads them through getUri and getPassword;
     * both are null until then.
     */
    private String string_URI, string_Password;

    /**
     * Sends the stored "cache" value and the password as a JSON POST on an io thread and saves the
     * returned fields on success. It then rebuilds the tabs on the main thread.
     */
    public void GetData() {
        // Atomics carry the response and the success state from the io thread, where flatMap runs,
        // to onComplete on the main thread.
        final AtomicReference<String> responseHolder = new AtomicReference<>(null);
        final AtomicBoolean successFlag = new AtomicBoolean(false);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        Ios_Wallpaper_Dialog.showLoading(getActivity());
        successFlag.set(false);

        // Use RxJava to make the network call
        Observable.just("")
                .flatMap(input -> {
                    // The cache value read here is sent back to the server as a string in the
                    // request body.
                    Integer cache = preference.getInteger("cache");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("password", getPassword(Ios_Wallpaper_Activity.this));
                        jsonObject.put("cache", "" + cache);
                        responseHolder.set(new Ios_Http_Service().makeServiceCall(getUri(Ios_Wallpaper_Activity.this), "POST", jsonObject));

                        // A null response leaves every preference unchanged.
                        if (responseHolder.get() != null) {
                            JSONObject jsonObject1 = new JSONObject(responseHolder.get());
                            // Fields are stored only when "success" is 1. They are written one by
                            // one, so if a key is absent the JSONException stops the sequence
                            // after the earlier fields have already been saved.
                            if (jsonObject1.getInt("success") == 1) {
                                preference.setInteger("cache", jsonObject1.getInt("cache"));
                                preference.setString("url", jsonObject1.getString("url"));
                                preference.setString("list", jsonObject1.getString("list"));
                                preference.setString("imgUrl", jsonObject1.getString("imgUrl"));
                                preference.setInteger("imgCnt", jsonObject1.getInt("imgCnt"));
                                preference.setBoolean(Ios_Constant.data, false);
                                successFlag.set(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Returning an empty observable means onNext never runs and the chain ends
                    // straight in onComplete.
                    return Observable.fromIterable(new ArrayList<String>());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Do nothing
                    }

                    @Override
                    public void onNext(String item) {
                        // Never called; the mapped observable is empty
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only hides the dialog; settabdata and the next-call date are
                        // skipped.
                        Ios_Wallpaper_Dialog.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        Ios_Wallpaper_Dialog.hideLoading();
                        // Runs whether or not the fetch succeeded, so the tabs show whatever is
                        // cached in preferences.
                        settabdata();
                        if (responseHolder.get() != null) {
                            // The next fetch is scheduled one day ahead whenever any response came
                            // back, even one whose success flag was not 1.
                            preference.setString("videoNextCallDt", simpleDateFormat.format(Ios_Constant.addDays(new Date(), 1)));
                            if (successFlag.get()) {
                                // Clearing the image caches only after new data is stored keeps
                                // images for the new lists from being served from the old cache.
                                clearGlideCache();
                            }
                        }
                    }
                });
    }

    /**
     * Static accessors expose private fields and methods to the tab click listeners and to the
     * lambda in GetData.
     */
    public static RelativeLayout getVideoLayout(Ios_Wallpaper_Activity ios_wallpaper_activity) {
        return ios_wallpaper_activity.rl_video;
    }

    public static RelativeLayout getPhotoLayout(Ios_Wallpaper_Activity ios_wallpaper_activity) {
        return ios_wallpaper_activity.rl_photo;
    }

    public static void showLayout(Ios_Wallpaper_Activity ios_wallpaper_activity, RelativeLayout layout) {
        ios_wallpaper_activity.show(layout);
    }

    public static void hideLayout(Ios_Wallpaper_Activity ios_wallpaper_activity, RelativeLayout layout) {
        ios_wallpaper_activity.hide(layout);
    }

    public static String getUri(Ios_Wallpaper_Activity ios_wallpaper_activity) {
        return ios_wallpaper_activity.string_URI;
    }

    public static String getPassword(Ios_Wallpaper_Activity ios_wallpaper_activity) {
        return ios_wallpaper_activity.string_Password;
    }

    /**
     * Not an Activity. Its constructor fills the "mine" panel with a thumbnail of the stored
     * "videouri", taken from the frame at 2,000,000 microseconds (two seconds), and with a grid of
     * per-contact saved videos.
     */
    public class MineActivity {
        public MineActivity() {
            try {
                savePreference = new Save_Preference(getActivity());
                rv_individual_Theme = findViewById(R.id.rv_individual_Theme);
                iv_all_theme = findViewById(R.id.iv_all_theme);
                selectedVideoUri = savePreference.getString("videouri");
                Glide.with(getActivity()).load(selectedVideoUri).frame(2000000)
                        .apply(Ios_Constant.thumoption)
                        .into(iv_all_theme);

                if (savedContactNumbers != null) {
                    savedContactNumbers.clear();
                }

                // Each non-blur key in "VideoSave" is treated as a contact number whose value is
                // that contact's video path.
                SharedPreferences sh = activity.getSharedPreferences("VideoSave", MODE_PRIVATE);
                Map<String, ?> allEntries = sh.getAll();
                for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue().toString();
                    if (!key.contains("_blur")) {
                        savedContactNumbers.add(entry.getKey());
                    }
                }
                // A three-column grid; the adapter is attached only when at least one number was
                // found, so an empty store leaves the grid without an adapter.
                rv_individual_Theme.setLayoutManager(new GridLayoutManager(activity, 3));
                if (savedContactNumbers != null && !savedContactNumbers.isEmpty()) {
                    currentContAdapter = new CurrentContAdapter(getActivity());
                    rv_individual_Theme.setAdapter(currentContAdapter);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds each saved contact number to its video thumbnail and contact name. Its size comes from
     * the outer savedContactNumbers list, so that list must only be refilled together with a fresh
     * adapter, as onActivityResult does.
     */
    public class CurrentContAdapter extends RecyclerView.Adapter<CurrentContAdapter.MyViewHolder> {
        private final Activity activity;
        public SharedPreferences sharedPreferences;

        public CurrentContAdapter(Activity activity) {
            this.activity = activity;
            new Save_Preference(activity);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            sharedPreferences = activity.getSharedPreferences("VideoSave", MODE_PRIVATE);
        }

        @Override
        public CurrentContAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_current_cont, parent, false));
        }

        @Override
        public void onBindViewHolder(CurrentContAdapter.MyViewHolder holder, int position) {
            try {
                String contNumber = savedContactNumbers.get(position);
                // The value stored under the number is the video path; a missing key gives null,
                // and Glide gets that null as its load source.
                String thumb = sharedPreferences.getString(contNumber, null);
                // The lookup returns null for a blank number or a failed query, and that null
                // leaves the name empty.
                Ios_Caller_ID_Bean callerBean = getContactDisplayNameByNumber(contNumber, getActivity());
                // An empty bean from a lookup that found no row also leaves the name null.
                String name = callerBean != null ? callerBean.getDisplayName() : null;

                holder.numberTV.setText(contNumber);
                holder.nameTV.setText(name);

                Glide.with(activity).asBitmap().load(thumb).frame(2000000)
                        .apply(Ios_Constant.thumoption)
                        .into(holder.vidImage);

                holder.relMainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, Ios_Individual_Preview_Activity.class);
                        // The position is read at click time rather than captured at bind time, so
                        // the number matches the row as it stands when tapped.
                        intent.putExtra("VideoPath", sharedPreferences.getString(savedContactNumbers.get(holder.getAdapterPosition()), null));
                        intent.putExtra("ContNumber", savedContactNumbers.get(holder.getAdapterPosition()));
                        Ios_Caller_ID_Bean clickedBean = getContactDisplayNameByNumber(savedContactNumbers.get(holder.getAdapterPosition()), getActivity());
                        intent.putExtra("ContName", clickedBean != null ? clickedBean.getDisplayName() : null);
                        // Request code 30 makes onActivityResult reload the saved list and the
                        // panel thumbnail when the preview returns.
                        startActivityForResult(intent, 30);
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            return savedContactNumbers.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView vidImage;
            public CardView relMainView;
            public RelativeLayout parentLyt;
            public TextView numberTV, nameTV;

            public MyViewHolder(View itemView) {
                super(itemView);
                vidImage = itemView.findViewById(R.id.vidImage);
                relMainView = itemView.findViewById(R.id.relMainView);
                parentLyt = itemView.findViewById(R.id.parentLyt);
                numberTV = itemView.findViewById(R.id.numberTV);
                nameTV = itemView.findViewById(R.id.nameTV);
            }
        }
    }

    /**
     * Slides the contact panel away and brings the category grid back; it is called after a
     * contact number comes back with result 902.
     */
    public void hideMineActivity() {
        try {
            mineActivityLayout.startAnimation(action_down);
            mineActivityLayout.setVisibility(View.INVISIBLE);
            rcvVideoCategory.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the panel with the slide-up animation and hides the category grid underneath it.
     */
    public void showMineActivity() {
        try {
            mineActivityLayout.startAnimation(action_up);
            mineActivityLayout.setVisibility(View.VISIBLE);
            rcvVideoCategory.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    private void Banner_Ad() {
        Banner_Ad_Service.Companion.getInstance().show_Banner(this, findViewById(R.id.adView), findViewById(R.id.banner_container));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ios_wallpaper);
        activity = this;

        preference = new Save_Preference(this);
        // "GlideCache" defaults to true, so this block runs once. It clears Glide caches and nulls
        // the next-call date, which makes callData fetch, then stores false.
        if (preference.getBoolean("GlideCache", true)) {
            clearGlideCache();
            preference.setString("videoNextCallDt", null);
            preference.setBoolean("GlideCache", false);
        }

        context = activity;
        Banner_Ad();
        rv_photoList = findViewById(R.id.rv_photoList);
        mineActivityLayout = findViewById(R.id.ll_mineActivity);
        ll_mine = findViewById(R.id.ll_mine);
        photoTextView = findViewById(R.id.txt_photo);
        videoTextView = findViewById(R.id.txt_video);
        rl_video = findViewById(R.id.rl_video);
        rl_photo = findViewById(R.id.rl_photo);

        action_down = AnimationUtils.loadAnimation(activity, R.anim.action_down);
        action_up = AnimationUtils.loadAnimation(activity, R.anim.action_up);

        ivBack = findViewById(R.id.ivBack);
        ll_back = findViewById(R.id.ll_back);
        ll_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMineActivity();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rcvVideoCategory = findViewById(R.id.rcvVideoCategory);
        rcvVideoCategory.setLayoutManager(new GridLayoutManager(activity, 2));

        ll_back.setOnClickListener(view -> onBackPressed());

        // A number passed by the caller replaces the "checkNum" default before any adapter is
        // built.
        if (activity.getIntent().getStringExtra("ContactNumber") != null) {
            contactNumber = activity.getIntent().getStringExtra("ContactNumber");
        }

        // Each tab shows its own layout, fades the other out and swaps the two background colours
        // to mark the selected tab.
        videoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayout(Ios_Wallpaper_Activity.this, (RelativeLayout) getVideoLayout(Ios_Wallpaper_Activity.this));
                hideLayout(Ios_Wallpaper_Activity.this, (RelativeLayout) getPhotoLayout(Ios_Wallpaper_Activity.this));
                videoTextView.setBackgroundColor(v.getResources().getColor(R.color.all_screen_bg));
                photoTextView.setBackgroundColor(v.getResources().getColor(R.color.sub_bg));
            }
        });

        photoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayout(Ios_Wallpaper_Activity.this, (RelativeLayout) getPhotoLayout(Ios_Wallpaper_Activity.this));
                hideLayout(Ios_Wallpaper_Activity.this, (RelativeLayout) getVideoLayout(Ios_Wallpaper_Activity.this));
                photoTextView.setBackgroundColor(v.getResources().getColor(R.color.all_screen_bg));
                videoTextView.setBackgroundColor(v.getResources().getColor(R.color.sub_bg));
            }
        });

        // When offline, Ios_Constant.open is called, but loading still continues so cached data
        // can be shown.
        if (!Ios_Constant.isOnline(getActivity())) {
            Ios_Constant.open(getActivity());
        }
        // Runs before the "videouri" check and MineActivity; settabdata uses none of the panel
        // fields.
        loadInitialData();

        // "alvideo" marks that "videouri" has been stored; without it videoUri stays null and the
        // bundled raw video is used.
        if (preference.getBoolean("alvideo", false)) {
            videoUri = preference.getString("videouri");
        }

        if (videoUri == null) {
            // The bundled video URI is saved so later launches and MineActivity read the same
            // value.
            videoUri = "android.resource://" + activity.getPackageName() + "/" + R.raw.a5;
            preference.setString("videouri", videoUri);
            preference.setBoolean("alvideo", true);
        }

        // Must come after "videouri" is set because the constructor loads the thumbnail from it.
        new MineActivity();
    }

    /**
     * Looks the number up through ContactsContract.PhoneLookup and takes only the first matching
     * row. Null or blank input, or any exception, returns null. A valid number with no match
     * returns a bean whose name and number were never set.
     */
    public Ios_Caller_ID_Bean getContactDisplayNameByNumber(String phoneNum, Context context) {
        try {
            Ios_Caller_ID_Bean ios_caller_id_bean = new Ios_Caller_ID_Bean();
            if (phoneNum != null && !phoneNum.trim().isEmpty()) {
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum));
                String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER};
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String name = cursor.getString(0);
                        String number = cursor.getString(1);
                        ios_caller_id_bean.setDisplayName(name);
                        ios_caller_id_bean.setPhoneNumber(number);
                    }
                    cursor.close();
                }
                return ios_caller_id_bean;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Visibility is set before the fade-in so the 200 ms alpha animation is seen.
     */
    private void show(final View v) {
        v.setVisibility(View.VISIBLE);
        v.animate().alpha(1.0F).setDuration(200).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    /**
     * The view stays laid out during the 250 ms fade and becomes GONE only when the animation
     * ends.
     */
    private void hide(final View v) {
        v.animate().alpha(0.0F).setDuration(250).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 902 carries a picked contact number that is pushed into both grid adapters. Any
        // exception, such as null data or adapters that settabdata has not built yet, returns
        // before the later branches run.
        if (resultCode == 902) {
            try {
                if (data.getStringExtra("ContactNumber") != null) {
                    contactNumber = data.getStringExtra("ContactNumber");
                    thumb_adapter.setNumber(contactNumber);
                    iosCategoryVideoAdapter.setNumber(contactNumber);
                    hideMineActivity();
                }
            } catch (Exception e) {
                return;
            }
        }

        // Refreshes the photo grid after a photo preview or set flow returns.
        if (resultCode == 139 || resultCode == RESULT_OK || requestCode == 50) {
            thumb_adapter.notifyDataSetChanged();
        }

        // After an individual preview (30) or the codes 9 and 50, the panel thumbnail is reloaded
        // from "videoThumb" and the saved-number list is rebuilt.
        if (requestCode == 30 || requestCode == 9 || requestCode == 50) {
            selectedVideoUri = savePreference.getString("videouri");
            Glide.with(getActivity()).load(savePreference.getString("videoThumb")).apply(Ios_Constant.thumoption).into(iv_all_theme);

            if (savedContactNumbers != null) {
                savedContactNumbers.clear();
            }

            SharedPreferences sh = activity.getSharedPreferences("VideoSave", MODE_PRIVATE);
            Map<String, ?> allEntries = sh.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String key = entry.getKey();
                if (!key.contains("_blur")) {
                    savedContactNumbers.add(entry.getKey());
                }
            }
            // The list is never null here, so the adapter is always replaced, even when the list
            // is empty, unlike the MineActivity constructor.
            if (savedContactNumbers != null) {
                currentContAdapter = new CurrentContAdapter(getActivity());
                rv_individual_Theme.setAdapter(currentContAdapter);
            }
        }

        // A gallery pick (40) is resolved through the DATA column only to confirm the image
        // exists; the crop starts from the original content URI.
        if (requestCode == 40 && resultCode == RESULT_OK) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);

            if (cursor != null) {
                boolean hasRow = cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();

                if (picturePath != null) {
                    setResult(RESULT_OK);

                    try {
                        // Cropping is fixed at 9:16 with guidelines, and the output goes to a new
                        // "fromGallery*.jpg" temp file in a private app directory named by the
                        // app_dir string.
                        CropImage.activity(data.getData()).setAspectRatio(9, 16).setGuidelines(CropImageView.Guidelines.ON).setOutputUri(Uri.fromFile(File.createTempFile("fromGallery", ".jpg", new ContextWrapper(this).getDir(getResources().getString(R.string.app_dir), MODE_PRIVATE)))).start(this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    setResult(RESULT_CANCELED);
                    Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                }
            } else {
                setResult(RESULT_CANCELED);
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }

        // A successful crop opens the preview with the file name as title. For example,
        // ".../fromGallery123.jpg" gives fileName "fromGallery123.jpg" and title "fromGallery123";
        // this screen then finishes.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                resultUri.getPath();

                // These two flags are stored for later reading; "listData" is set to the literal
                // "nothing".
                preference.setBoolean("result", true);
                preference.setString("listData", "nothing");

                String path = resultUri.getPath();
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                String fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf('.'));
                Intent intent = new Intent(activity, Ios_Preview_Set_Activity.class);
                intent.putExtra("title", fileNameWithoutExtension);
                intent.putExtra("path", resultUri.getPath());
                intent.putExtra("thumb", resultUri.getPath());
                intent.putExtra("ContactNumber", contactNumber);
                intent.putExtra("ext", ".jpg");
                startActivity(intent);
                finish();
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen, with no result set.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        // Stops any pending runnable before the screen leaves the foreground.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    /**
     * Sets the endpoint and credential fields that getUri and getPassword return, then starts the
     * request; they must be set before GetData runs.
     */
    public void fetchRemoteData() {
        String s1 = " https://www.service.example/Video/zCode/ColorPhoneFlash/V3/Get.php";
        string_URI = s1;

        String s2 = "YOUR_API_PASSWORD";
        string_Password = s2;

        // GetData shows its own loading dialog and hides it when the request ends.
        GetData();
    }

    /**
     * value names the preference holding the next-call date, written by GetData one day after a
     * response. A missing date also fetches, which is the case after the first launch resets it.
     */
    public void callData(String value) {
        String casDate = preference.getString(value);

        if (casDate != null) {
            try {
                Date currentDate = new Date();
                Date scheduledDate = simpleDateFormat.parse(casDate);

                // A fetch happens only when now is strictly after the stored date; otherwise the
                // cached lists are shown. A stored string that fails to parse also fetches.
                if (currentDate.compareTo(scheduledDate) > 0) {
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

    @Override
    public void onNetworkDataReady() {
        try {
            if (preference.getString("list") == null) {
                if (Ios_Constant.isOnline(getActivity())) {
                    fetchRemoteData();
                } else {
                    settabdata();
                    Ios_Constant.open(getActivity());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns this activity, so anonymous classes and lambdas can reach it without qualifying
     * this.
     */
    public Ios_Wallpaper_Activity getActivity() {
        return Ios_Wallpaper_Activity.this;
    }

    /**
     * Glide requires clearDiskCache off the main thread and clearMemory on it, hence the
     * background thread for the first and a direct call for the second.
     */
    public void clearGlideCache() {
        try {
            new Thread() {
                @Override
                public void run() {
                    Glide.get(getActivity()).clearDiskCache();
                }
            }.start();
            Glide.get(getActivity()).clearMemory();
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds both tabs from stored preferences only. The photo grid is set up before any JSON
     * parsing, so it still appears if the category list fails to parse.
     */
    public void settabdata() {
        try {
            int imgCnt = preference.getInteger("imgCnt");
            String imgUrl = preference.getString("imgUrl");
            photoThumbUrls.clear();
            photoUrls.clear();
            previewVideos.clear();
            previewCategories.clear();
            categoryNames.clear();
            categoryItems.clear();
            categoryThumbs.clear();

            photoThumbUrls.add(null);
            photoUrls.add(null);

            // For imgCnt 3 and imgUrl "U/", thumbs become U/thum/1.jpg to U/thum/3.jpg and full
            // images U/1.jpg to U/3.jpg, after the null at index 0.
            for (int i = 0; i < imgCnt; i++) {
                int b = i + 1;
                String c = imgUrl + "thum/" + b + ".jpg";
                String d = imgUrl + b + ".jpg";
                photoThumbUrls.add(c);
                photoUrls.add(d);
            }

            rv_photoList.setLayoutManager(new GridLayoutManager(this, 3));
            thumb_adapter = new Ios_Photo_Thumb_Adapter(Ios_Wallpaper_Activity.this, photoThumbUrls, photoUrls, contactNumber);
            rv_photoList.setAdapter(thumb_adapter);

            // "list" is a JSON object whose keys are category names and whose values are arrays of
            // video file names; a null list throws here and is caught below.
            jsonObject = new JSONObject(preference.getString("list"));
            JSONArray number;
            JSONArray emptyArray = new JSONArray();
            int all = 0;

            number = jsonObject.names();
            JSONObject listObject = new JSONObject(preference.getStringEmpty("list"));
            videoBaseUrl = preference.getString("url");

            for (int i = 0; i < number.length(); i++) {
                // catWiser video list
                categoryVideos = listObject.getJSONArray(number.getString(i));

                // catWiser video add list
                ArrayList<String> videoList = new ArrayList<>();
                for (int j = 0; j < categoryVideos.length(); j++) {
                    // Only the first category gets the extra "IOSDefault.jpg" entry. The sort that
                    // follows is lexicographic, so the entry ends up wherever its name orders.
                    if (i == 0 && j == 0) {
                        videoList.add("IOSDefault.jpg");
                    }
                    videoList.add(categoryVideos.getString(j));
                }

                Collections.sort(videoList);
                // The first four sorted names of each category become previews; a category with
                // fewer than four entries throws, and the catch leaves the category grid unbuilt.
                int PV = 4;

                for (int j = 0; j < PV; j++) {
                    previewVideos.add(videoList.get(j));
                    previewCategories.add(number.getString(i));
                }

                all = all + PV;
                for (int j = 0; j < all; j++) {
                }
                categoryNames.add(number.getString(i));
                // A category's thumbnail is its first name after sorting.
                categoryItems.add(new Item_Item(videoList.get(0), number.getString(i)));
                categoryThumbs.add(videoList.get(0));
            }

            // The category adapter is built only after every category has been read, along with
            // the video base URL and the current contact number.
            iosCategoryVideoAdapter = new Ios_Category_Video_Adapter(activity, categoryNames, categoryItems, categoryThumbs, videoBaseUrl, contactNumber);
            rcvVideoCategory.setAdapter(iosCategoryVideoAdapter);
        } catch (Exception e) {
            // Any failure is only printed; the photo grid set above stays in place.
            e.printStackTrace();
        }
    }

    /**
     * With a cached list, it fetches or shows by date when online and shows the cache when
     * offline. With no list, it waits for connectivity through the receiver.
     */
    public void loadInitialData() {
        if (preference.getString("list") != null) {
            if (Ios_Constant.isOnline(activity)) {
                callData("videoNextCallDt");
            } else {
                settabdata();
            }
        } else {
            changeReceiver = new NetworkChangeReceiver(Ios_Wallpaper_Activity.this);
            // The CONNECTIVITY_ACTION broadcast delivers network changes to the receiver, which
            // calls onNetworkDataReady.
            activity.registerReceiver(changeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters only when loadInitialData registered the receiver.
        if (changeReceiver != null) {
            activity.unregisterReceiver(changeReceiver);
        }
    }
}
