/*
 * Application subclass that publishes itself through a static instance in onCreate. At startup it
 * loads the saved language and night-mode setting, seeds a default quick-reply list on first run,
 * and owns the single text-to-speech helper. The static startTTS and stopTTS methods cast the
 * passed context to this class, so callers must pass the application object itself. Starting
 * speech shuts the previous helper before replacing it, and the screen, media-button and
 * settings-change listeners registered at startup both route to stopTTS.
 */
package com.ralvanix.infotech.iDialer.Utill;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telecom.Call;

import androidx.appcompat.app.AppCompatDelegate;

import com.ralvanix.infotech.iDialer.Model.Setting.Ios_Quick_Model;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.services.Ios_Call_Service;
import com.ralvanix.infotech.iDialer.services.Ios_Screen_Receiver;
import com.ralvanix.infotech.iDialer.services.Ios_TTS_Class;
import com.ralvanix.infotech.iDialer.services.Ios_Volume_Button;

import java.util.ArrayList;

public class Ios_Call_Application extends Application {
    public static Ios_Call_Application applicationInstance;
    private Ios_TTS_Class iosTtsClass;
    public Ios_Call_Service inIosCallService;
    public Call newCall;
    public Call call;

    public int int_language = 0;

    public Ios_Session_Manager iosSessionManager;

    /**
     * Shuts down any running helper before creating the new one, so the field never keeps an
     * earlier engine alive.
     */
    private void getPlayTtsClass() {
        if (iosTtsClass != null) {
            iosTtsClass.shutTTS();
        }
        iosTtsClass = new Ios_TTS_Class(this, new Save_Preference(this), true);
    }

    public static void startTTS(Context applicationContext) {
        ((Ios_Call_Application) applicationContext).getPlayTtsClass();
    }
    public static void startTTS(Context applicationContext, String text, String purpose) {
        ((Ios_Call_Application) applicationContext).getPlayTtsClass(text,purpose);
    }

    /**
     * The same replace-then-create step as the no-argument variant, handing the text and purpose
     * to the helper's constructor.
     */
    private void getPlayTtsClass(String text, String purpose) {
        if (iosTtsClass != null) {
            iosTtsClass.shutTTS();
        }
        iosTtsClass = new Ios_TTS_Class(this, new Save_Preference(this), text,purpose);
    }

    /**
     * Null until onCreate has run, and getContext would then throw NullPointerException.
     */
    public static Ios_Call_Application getApplication(){
        return applicationInstance;
    }
    public static Context getContext(){
        return applicationInstance.getApplicationContext();
    }


    /**
     * Created lazily with the two-argument constructor, so stopTTS called before any start still
     * gets a helper to stop.
     */
    private Ios_TTS_Class getTtsClass() {
        if (iosTtsClass == null)
            iosTtsClass = new Ios_TTS_Class(this, new Save_Preference(this));
        return iosTtsClass;
    }

    // Stops text-to-speech when the screen state changes, a media button or the volume is pressed
    private void registerRec() {
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        registerReceiver(new Ios_Screen_Receiver(() -> {
            stopTTS(getApplication());
        }), screenStateFilter);
        // Watches every URI under Settings.System because the descendants flag is true. The
        // Handler binds to the current thread's looper, which is the main thread here since
        // onCreate runs there.
        getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                new Ios_Volume_Button(
                        this,
                        new Handler(),
                        () -> {
                            stopTTS(getApplication());
                        }));
    }

    public static void stopTTS(Context applicationContext) {
        ((Ios_Call_Application) applicationContext).getTtsClass().stopTTS();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApplication and getContext work for the rest of this method and for all
        // code after it.
        applicationInstance = this;
        Ios_Preference.getInstance().init(applicationInstance);
        // Session Manager
        iosSessionManager = Ios_Session_Manager.getSessionManager(getApplicationContext());
        int_language = iosSessionManager.getLanguage();
        registerRec();

        Save_Preference preference = new Save_Preference(this);
        // Selecting Default theme
        int anInt = preference.getInteger("systemTheme", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 100 : 101);
        if (anInt == 100) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (anInt == 101) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (anInt == 102) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        Ios_Tiny_db tiny_db = new Ios_Tiny_db(this);
        ArrayList<Ios_Quick_Model> resLists = tiny_db.getListObject("quickResList", Ios_Quick_Model.class);
        // Seeds the four default replies only when the stored list is empty, so a saved non-empty
        // list is kept as it is, while an emptied list is reseeded on the next start.
        if (resLists.isEmpty()) {
            resLists.add(new Ios_Quick_Model(getString(R.string.meeting_right_now), false));
            resLists.add(new Ios_Quick_Model(getString(R.string.driving_right_now), false));
            resLists.add(new Ios_Quick_Model(getString(R.string.busy_right_now), false));
            resLists.add(new Ios_Quick_Model(getString(R.string.not_convenient), false));
            tiny_db.putListObject("quickResList", resLists);
        }

    }


}
