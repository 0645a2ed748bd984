/*
 * Static holder for shared constants and small helpers. It holds preference, folder and package
 * names, plus Glide request options reused by image loads. It also provides date arithmetic,
 * dp-to-pixel conversion, default-dialer and connectivity checks, and a network-error dialog.
 */
package com.ralvanix.infotech.iDialer.Utill;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telecom.TelecomManager;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.ConfirmClickListener;

import java.util.Date;
import java.util.GregorianCalendar;

public class Ios_Constant {
    public static final String PREF_IS_RATED = "pref_is_rated";
    public static final String PREF_APP_OPEN_COUNT = "pref_app_open_count";
    /**
     * Package names of apps offered for video calls; the same strings also appear as separate
     * constants below.
     */
    public static final String[] videoCallList = {"com.whatsapp", "com.whatsapp.w4b", "com.google.android.apps.tachyon"};

    public static String callFolder = "call";
    public static String cgreen = "CallGreen";
    public static String cred = "CallRed";
    public static String cthumbFolder = "btnthumb";
    public static int cfrom = 0;
    public static String scall = "SelectedCall";
    public static String TAG = "AppTestingJSONData";
    public static String data = "data";
    public static String defaultVidName = "IOSDefault";

    public static final String PREF_DIR_NAME = "my_pref_db";
    /**
     * Shared Glide options: all three cache every resource form on disk. The first and third
     * center-crop, the third shows no placeholder, and albumoption loads the image at its original
     * size.
     */
    public static RequestOptions thumoption = new RequestOptions()
            .placeholder(R.drawable.trans)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop();
    public static RequestOptions albumoption = new RequestOptions()
            .placeholder(R.drawable.empty_place)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(Target.SIZE_ORIGINAL);
    public static RequestOptions thumbVideoPrepare = new RequestOptions()
            .placeholder(null)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop();


    /*
     * whatsApp
     */
    public static final String WHATSAPP_BUSSINESS = "com.whatsapp.w4b";
    public static final String WHATSAPP = "com.whatsapp";
    public static final String DUO = "com.google.android.apps.tachyon";

    /**
     * Shifts by calendar days in the default time zone and keeps the time of day. It rolls over
     * months and years and moves backwards for negative days, so 30 January plus 3 gives 2
     * February in a non-leap year.
     */
    public static Date addDays(Date date, int days) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(GregorianCalendar.DATE, days);
        return cal.getTime();
    }

    public static int rateCnt = 5;

    /**
     * Uses the system display density rather than a per-context one, and truncates; at density
     * 2.75, 10 dp gives 27.5 and returns 27.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    //returns true if this app is the default dialer or no default dialer is set
    public static boolean isAppDefaultSet(Context context) {
        TelecomManager telman = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        String pkgName = telman.getDefaultDialerPackage();
        return pkgName == null || pkgName.equals(context.getPackageName());
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here.
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }

    /**
     * The signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference; the which argument is ignored.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void open(Context ctx) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
        builder1.setMessage("Network seems to have problems please make sure there is internet connection.");
        // Not cancelable, so back presses and outside taps do nothing and only the OK button can
        // close it.
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "OK",
                new ConfirmClickListener(1));

        AlertDialog alertError = builder1.create();

        // Dialog buttons exist only once the dialog is shown, so the color is applied in the show
        // listener rather than right after create.
        alertError.setOnShowListener(di -> alertError.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ctx.getColor(R.color.btn_color)));
        alertError.show();
    }

    /**
     * Context.getColor needs API 23 or later.
     */
    public static int getColorWrapper(Context context, int id) {
        return context.getColor(id);
    }
}
