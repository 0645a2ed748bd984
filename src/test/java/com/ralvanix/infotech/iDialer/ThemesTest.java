/*
 * Robolectric tests of call-screen themes: fetching the video and photo catalogue into
 * Save_Preference, previewing a theme in Ios_Preview_Set_Activity and applying it to all contacts,
 * to chosen contacts, or to one contact, with per-contact paths kept in the VideoSave preferences
 * keyed by number; gallery photos, per-contact changes, answer-button styles and the image picker
 * are covered too. No activity starts another for real: each test takes the intent a screen
 * queued, builds the next screen from it with start, and for results hands the callee's result
 * back with returnResult. Background work is awaited with PhoneFixture.waitFor or settle, and
 * network() sets what the screens see of connectivity.
 */
package com.ralvanix.infotech.iDialer;

import static com.ralvanix.infotech.iDialer.PhoneFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_ContactList_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Image_Select_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Individual_Preview_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_ParentFake_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Preview_Set_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Request_permission;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Video_Category_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Wallpaper_Activity;
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Wallpaper;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import host.CatalogueServer;

/** Call-screen themes from the catalogue server stand-in, applied to all, chosen or one contact. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    /**
     * Two numbers in different formats; choose matches them exactly and VideoSave uses them as
     * keys, so they must stay as written.
     */
    static final String BOB = "(202) 555-0102", CAROL = "+1 202-555-0103";
    /** The bundled theme, first in the catalogue's first category. */
    static final Intent DEFAULT_THEME = new Intent().putExtra("title", "IOSDefault").putExtra("ext", ".mp4")
            .putExtra("path", "https://www.wallpaper-service.example/files/video/Abstract/IOSDefault.mp4")
            .putExtra("thumb", "https://www.wallpaper-service.example/files/video/Abstract/thum/IOSDefault.jpg").putExtra("ContactNumber", "checkNum");
    Application app;
    /**
     * Read back in the tests for keys such as url, list, cache, videouri and videoNextCallDt.
     */
    Save_Preference pref;

    @Before
    public void setUp() throws Exception {
        // Started before the fixture and before any screen, since every test can reach a screen
        // that fetches the catalogue.
        CatalogueServer.start();
        PhoneFixture.install();
        app = PhoneFixture.app();
        pref = new Save_Preference(app);
        // The static field outlives a test, so it is reset; checkNum is the ContactNumber value
        // the intents here use for themes meant for everyone, while a real number means a single
        // contact.
        Ios_Wallpaper.checkNumber = "checkNum"; // as in a fresh process
    }

    // ---- helpers: the host's part (network, layout, touch, results) ----

    /** The network state and the sticky broadcast the system keeps for it (a receiver registered later gets it at once). */
    void network(boolean up) {
        // A null active network means offline; otherwise a connected Wi-Fi network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The main screen, whose first tab is the wallpaper tab, with the catalogue fetched. */
    Ios_Main_Activity mainWithCatalogue() throws Exception {
        // The network goes up first so the main screen fetches at once instead of showing the
        // offline alert.
        network(true);
        Ios_Main_Activity main = Robolectric.buildActivity(Ios_Main_Activity.class).setup().get();
        // The video-category adapter on the static Ios_Wallpaper field is used as the signal that
        // the fetched catalogue has reached the tab.
        waitFor("catalogue", () -> Ios_Wallpaper.rcvVideoCategory.getAdapter() != null);
        return main;
    }

    /**
     * Lays the list out 20000 px tall so longer grids have every row bound, and returns the row's
     * item view.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sends a down and, 50 ms later, an up at the centre of the row through the RecyclerView
     * itself, rather than calling performClick on the row.
     */
    static void tap(RecyclerView rv, int position) {
        View child = row(rv, position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Takes the next startActivityForResult intent; a null cls skips the component check, for
     * intents aimed at other apps such as the gallery pick or the role request.
     */
    static IntentForResult startedForResult(Activity from, Class<?> cls) {
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", next);
        if (cls != null) assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /**
     * Takes the next plain startActivity intent and checks its target; cls must not be null, since
     * its name also goes into the failure message.
     */
    static Intent started(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started for " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * setup() runs create, start, resume and visible, so the returned screen is fully shown.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the activity the caller started for a result and hands the result back, as the system would. */
    static <T extends Activity> void returnResult(Activity caller, IntentForResult request, T callee) {
        // Reads the result after the callee has finished its work; passing request.intent pairs it
        // with the caller's pending request, so onActivityResult gets the original request code.
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** The gallery answers the pick with one of its images, the crop screen crops it, and the caller opens the preview. */
    Intent pickAndCrop(Activity from, String file) {
        // The pick must be ACTION_PICK with request code 40.
        IntentForResult pick = startedForResult(from, null);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(40, pick.requestCode);
        // PhoneFixture.column returns the _id of each MediaStore image whose _data ends with the
        // file name; the first is appended to the images content Uri to form the gallery's answer.
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PhoneFixture.column(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id", "_data LIKE ?", "%" + file).get(0));
        shadowOf(from).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        // The image makes the caller start CropImageActivity; that screen is run with its intent
        // and its result handed back, after which the caller starts the preview.
        IntentForResult crop = startedForResult(from, CropImageActivity.class);
        returnResult(from, crop, start(CropImageActivity.class, crop.intent));
        return started(from, Ios_Preview_Set_Activity.class);
    }

    /**
     * Per-contact themes: keys are phone numbers, values are file paths.
     */
    SharedPreferences videoSave() {
        return app.getSharedPreferences("VideoSave", Context.MODE_PRIVATE);
    }

    /**
     * Waits until the preview has a local path and its progress bar is hidden, so the file is
     * either downloaded or found already present.
     */
    Ios_Preview_Set_Activity downloadedPreview(Intent intent) throws Exception {
        Ios_Preview_Set_Activity preview = start(Ios_Preview_Set_Activity.class, intent);
        waitFor("download", () -> preview.getVideoPath() != null && preview.getLl_ProgressBar().getVisibility() != View.VISIBLE);
        return preview;
    }

    /** Lets the app's io threads finish what they started, then runs the main looper. */
    static void settle() throws InterruptedException {
        // Used where a test checks that something did not happen, so there is no condition for
        // waitFor to poll; half a second covers the io threads a screen starts.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails if the dialog closed before the click.
     */
    static void click(Dialog dialog, int id) {
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    // ---- the catalogue ----

    @Test
    public void catalogueFillsPhotoAndVideoTabs() throws Exception {
        // The fetch stores cache 3, imgCnt 6, the base video url and the JSON category list naming
        // Heart.jpg.
        Ios_Main_Activity main = mainWithCatalogue();
        assertEquals(3, pref.getInteger("cache"));
        assertEquals(6, pref.getInteger("imgCnt"));
        assertEquals("https://www.wallpaper-service.example/files/video", pref.getString("url"));
        assertTrue(pref.getString("list").contains("Heart.jpg"));
        // Photos: the gallery cell, the six catalogue thumbnails and the ad at position 6
        assertEquals(8, Ios_Wallpaper.rv_photoList.getAdapter().getItemCount());
        // Position 7 is the sixth photo: 0 is the gallery cell, 1 to 5 are photos 1 to 5 and 6 is
        // the ad, hence a path ending in /photo/6.jpg.
        row(Ios_Wallpaper.rv_photoList, 7).findViewById(R.id.cv_image).performClick();
        assertTrue(startedForResult(main, Ios_Preview_Set_Activity.class).intent.getStringExtra("path").endsWith("/photo/6.jpg"));
        // Videos: one cell per category, each opening its videos
        assertEquals(3, Ios_Wallpaper.rcvVideoCategory.getAdapter().getItemCount());
        // Row 1 is the Love category; its categoryName extra is what the category screen below is
        // built from.
        row(Ios_Wallpaper.rcvVideoCategory, 1).findViewById(R.id.cv_main_category).performClick();
        IntentForResult category = startedForResult(main, Ios_Video_Category_Activity.class);
        assertEquals("Love", category.intent.getStringExtra("categoryName"));
        Ios_Video_Category_Activity videos = start(Ios_Video_Category_Activity.class, category.intent);
        RecyclerView grid = videos.findViewById(R.id.rv_videoCategory);
        // Love has four videos, so four rows and no ad; row 0 maps the Heart thumbnail to
        // Heart.mp4 under the base url stored by the fetch.
        assertEquals(4, grid.getAdapter().getItemCount());
        row(grid, 0).findViewById(R.id.rl_videoCategory).performClick();
        Intent preview = startedForResult(videos, Ios_Preview_Set_Activity.class).intent;
        assertEquals("https://www.wallpaper-service.example/files/video/Love/Heart.mp4", preview.getStringExtra("path"));
        assertEquals(".mp4", preview.getStringExtra("ext"));
    }

    @Test
    public void categoryOfSevenVideosShowsEachBesideTheAd() {
        network(true);
        // The catalogue is written into preferences directly, so this screen works without a
        // fetch.
        pref.setString("url", "https://www.wallpaper-service.example/files/video");
        pref.setString("list", "{\"Love\":[\"1.jpg\",\"2.jpg\",\"3.jpg\",\"4.jpg\",\"5.jpg\",\"6.jpg\",\"7.jpg\"]}");
        Ios_Video_Category_Activity videos = start(Ios_Video_Category_Activity.class,
                new Intent(app, Ios_Video_Category_Activity.class).putExtra("categoryName", "Love"));
        RecyclerView grid = videos.findViewById(R.id.rv_videoCategory);
        // Seven thumbnails plus the ad make 8; the seventh video moves to position 7 and opens
        // 7.mp4, named after 7.jpg.
        assertEquals(8, grid.getAdapter().getItemCount()); // an ad at position 6
        row(grid, 7).findViewById(R.id.rl_videoCategory).performClick();
        assertTrue(startedForResult(videos, Ios_Preview_Set_Activity.class).intent.getStringExtra("path").endsWith("/Love/7.mp4"));
    }

    /** Offline: the alert, then the fetch when the network returns; after that at most one fetch a day (both screens). */
    @Test
    public void catalogueWaitsForTheNetworkAndIsFetchedAtMostOnceADay() throws Exception {
        // The default zone is changed below and restored in finally, so later tests keep the
        // original.
        TimeZone zone = TimeZone.getDefault();
        try {
            // an afternoon clock: a 12-hour date pattern would bring the next fetch 12 hours early
            int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // Picks the zone in which it is now 15:00: at 10:00 UTC the offset is (15 - 10 + 24) %
            // 24 = 5, giving GMT+05:00; at 20:00 UTC it is 19, above 12, so 19 - 24 = -5 gives
            // GMT-05:00.
            int offset = (15 - hour + 24) % 24;
            TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", offset > 12 ? offset - 24 : offset)));

            // Offline, the main screen shows its alert and nothing is fetched, so no list is
            // stored.
            network(false);
            Robolectric.buildActivity(Ios_Main_Activity.class).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "Network seems to have problems…"
            assertNull(pref.getString("list"));
            // Bringing the network back sends the sticky broadcast again; the screen then fetches
            // and stores both the list and the next-fetch time.
            network(true);
            waitFor("fetch on reconnect", () -> pref.getString("list") != null && pref.getString("videoNextCallDt") != null);
            // Parsed with the same pattern in the current zone; more than 23 hours ahead shows a
            // one-day interval, not twelve hours.
            Date next = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault()).parse(pref.getString("videoNextCallDt"));
            assertTrue("next fetch " + next, next.getTime() - System.currentTimeMillis() > 23 * 3600_000L);

            // cache is set to 0 as a marker: a fetch would bring back 3, so a 0 after both screens
            // shows neither fetched before the due time.
            pref.setInteger("cache", 0); // a fetch would bring cache 3 back
            mainWithCatalogue();
            start(Ios_Wallpaper_Activity.class, new Intent());
            settle();
            assertEquals(0, pref.getInteger("cache"));

            // A due time one minute in the past makes the next themes screen fetch, which brings
            // cache back to 3.
            pref.setString("videoNextCallDt", new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 60_000)));
            Ios_Wallpaper_Activity screen = start(Ios_Wallpaper_Activity.class, new Intent());
            waitFor("fetch when due", () -> pref.getInteger("cache") == 3);
            waitFor("tabs", () -> ((RecyclerView) screen.findViewById(R.id.rcvVideoCategory)).getAdapter() != null);
        } finally {
            // Restored even when an assertion fails, since the default zone is shared by every
            // test in the process.
            TimeZone.setDefault(zone);
        }
    }

    // ---- preview and apply, to all or chosen contacts ----

    @Test
    public void videoDownloadsPreviewsAndIsSetForAllChosenAndOneContact() throws Exception {
        Intent intent = new Intent(app, Ios_Preview_Set_Activity.class).putExtra("title", "Heart").putExtra("ext", ".mp4")
                .putExtra("path", "https://www.wallpaper-service.example/files/video/Love/Heart.mp4")
                .putExtra("thumb", "https://www.wallpaper-service.example/files/video/Love/thum/Heart.jpg").putExtra("ContactNumber", "checkNum");
        // A catalogue video with ContactNumber checkNum, so applying it offers the all-contacts
        // and chosen-contacts choice.
        Ios_Preview_Set_Activity preview = downloadedPreview(intent);
        // The file goes into the app's private directory named by the app_dir string, under the
        // title plus ext; its length matching the catalogue file on disk shows the whole file
        // arrived.
        File video = new File(app.getDir(app.getString(R.string.app_dir), Context.MODE_PRIVATE), "Heart.mp4");
        assertEquals(video.getAbsolutePath(), preview.getVideoPath());
        assertEquals(new File("stubs/data/catalogue/files/video/Love/Heart.mp4").length(), video.length());

        // all contacts
        preview.getTxt_setPre().performClick();
        // Applying to all stores the local path as videouri, sets alvideo and relabels the button
        // Current Theme.
        click(ShadowDialog.getLatestDialog(), R.id.txt_all_con_set);
        assertEquals(video.getAbsolutePath(), pref.getString("videouri"));
        assertTrue(pref.getBoolean("alvideo"));
        assertEquals("Current Theme", preview.getTxt_setPre().getText().toString());

        // chosen contacts, from the contact list; the file already there is reused
        Ios_Preview_Set_Activity again = start(Ios_Preview_Set_Activity.class, intent);
        // A second preview with the same intent finds the file at the same path and shows no
        // progress bar, so nothing is downloaded again.
        assertEquals(video.getAbsolutePath(), again.getVideoPath());
        assertFalse(again.getLl_ProgressBar().getVisibility() == View.VISIBLE);
        again.getTxt_setPre().performClick();
        click(ShadowDialog.getLatestDialog(), R.id.ll_individual_con_set);
        IntentForResult pick = startedForResult(again, Ios_ContactList_Activity.class);
        Ios_ContactList_Activity list = start(Ios_ContactList_Activity.class, pick.intent);
        ListView contacts = list.findViewById(R.id.ph_listContact);
        waitFor("contacts", () -> contacts.getAdapter() != null);
        // Both numbers are ticked; Done returns RESULT_OK, and handing that to the preview stores
        // the video path under each number in VideoSave.
        choose(contacts, BOB);
        choose(contacts, CAROL);
        list.findViewById(R.id.ll_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        returnResult(again, pick, list);
        assertEquals(video.getAbsolutePath(), videoSave().getString(BOB, null));
        assertEquals(video.getAbsolutePath(), videoSave().getString(CAROL, null));

        // one contact, from the per-contact catalogue
        Ios_Preview_Set_Activity one = start(Ios_Preview_Set_Activity.class, new Intent(intent).putExtra("ContactNumber", "+1 202-555-0104"));
        // A real number in ContactNumber turns the button into Apply, which saves under that
        // number without the choice dialog and then shows a SweetAlertDialog.
        assertEquals("Apply", one.getTxt_setPre().getText().toString());
        one.getTxt_setPre().performClick();
        assertEquals(video.getAbsolutePath(), videoSave().getString("+1 202-555-0104", null));
        assertTrue(ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
    }

    /** Setting a theme for every contact needs the default dialer: the role is asked for, and asked again when refused. */
    @Test
    public void applyingToAllContactsAsksForTheDialerRole() throws Exception {
        // Another package is the default dialer, so applying to all stores nothing and instead
        // asks for the role with request code 320.
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        shadowOf(telecom).setDefaultDialerPackage("com.android.dialer");
        Ios_Preview_Set_Activity preview = start(Ios_Preview_Set_Activity.class, DEFAULT_THEME);
        preview.getTxt_setPre().performClick();
        click(ShadowDialog.getLatestDialog(), R.id.txt_all_con_set);
        assertNull(pref.getString("videouri"));
        IntentForResult role = startedForResult(preview, null);
        assertEquals(320, role.requestCode);
        // Refusal leaves inCall false and shows an AlertDialog whose positive button asks for the
        // role again.
        shadowOf(preview).receiveResult(role.intent, Activity.RESULT_CANCELED, null);
        assertFalse(pref.getBoolean("inCall"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        role = startedForResult(preview, null);
        // The app becomes the default dialer before the second answer arrives, and RESULT_OK then
        // sets inCall.
        shadowOf(telecom).setDefaultDialerPackage(app.getPackageName());
        shadowOf(preview).receiveResult(role.intent, Activity.RESULT_OK, null);
        assertTrue(pref.getBoolean("inCall"));
    }

    /**
     * Clicks the row whose phone number equals the string exactly, passing a freshly made row view
     * to performItemClick; a number not listed fails the test.
     */
    void choose(ListView contacts, String number) {
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            if (number.equals(((com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean) contacts.getItemAtPosition(i)).getPhoneNumber())) {
                contacts.performItemClick(contacts.getAdapter().getView(i, null, contacts), i, i);
                return;
            }
        }
        throw new AssertionError(number + " not listed");
    }

    @Test
    public void contactListSearchesSelectsAllAndAsksForMissingPermissions() throws Exception {
        // The first test number starts with a per-contact theme so the test can see it cleared
        // when all contacts are chosen.
        videoSave().edit().putString(BOB, "/old.mp4").commit();
        Ios_Preview_Set_Activity preview = start(Ios_Preview_Set_Activity.class, DEFAULT_THEME);
        preview.getTxt_setPre().performClick();
        click(ShadowDialog.getLatestDialog(), R.id.ll_individual_con_set);
        IntentForResult pick = startedForResult(preview, Ios_ContactList_Activity.class);
        Ios_ContactList_Activity list = start(Ios_ContactList_Activity.class, pick.intent);
        ListView contacts = list.findViewById(R.id.ph_listContact);
        waitFor("contacts", () -> contacts.getAdapter() != null);
        assertEquals(7, contacts.getAdapter().getCount()); // one row per number, the WhatsApp contact left out
        ((EditText) list.findViewById(R.id.et_contcts)).setText("bob");
        // The count is polled until typing bob leaves a single row.
        waitFor("search", () -> contacts.getAdapter().getCount() == 1);
        list.findViewById(R.id.ll_done).performClick(); // nothing chosen yet: stays
        assertFalse(list.isFinishing());
        // ll_CheckClick selects every contact, after which Done finishes with CheckAllSelect true.
        list.findViewById(R.id.ll_CheckClick).performClick();
        list.findViewById(R.id.ll_done).performClick();
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("CheckAllSelect", false));
        // all chosen: per-contact themes give way to the global one
        returnResult(preview, pick, list);
        assertTrue(videoSave().getAll().isEmpty());
        // The global uri becomes an android.resource uri into this package, the bundled default
        // theme.
        assertEquals("android.resource://" + app.getPackageName() + "/2131886080", pref.getString("videouri"));

        // a permission missing: the request screen first, then the list again
        shadowOf(app).denyPermissions(android.Manifest.permission.WRITE_CONTACTS);
        // With WRITE_CONTACTS denied, the list finishes at once and starts Ios_Request_permission
        // instead.
        Ios_ContactList_Activity denied = start(Ios_ContactList_Activity.class, pick.intent);
        assertTrue(denied.isFinishing());
        Intent ask = started(denied, Ios_Request_permission.class);
        Ios_Request_permission request = start(Ios_Request_permission.class, ask);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_CONTACTS);
        // The permission is granted before the result is reported (request code 1, result 0, which
        // is PERMISSION_GRANTED), and the request screen then starts the contact list again with
        // the same SetVideoURI.
        request.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_CONTACTS}, new int[]{0});
        Intent again = started(request, Ios_ContactList_Activity.class);
        assertEquals(pick.intent.getStringExtra("SetVideoURI"), again.getStringExtra("SetVideoURI"));
        // the preview's request travels along, so Done still answers it
        assertTrue((ask.getFlags() & again.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
    }

    // ---- a photo from the gallery ----

    @Test
    public void galleryPhotoIsCroppedNineBySixteenPreviewedBlurredAndSet() throws Exception {
        Ios_Main_Activity main = mainWithCatalogue();
        // Row 0 of the photo tab is the gallery cell; it starts the pick that pickAndCrop answers
        // with poster.jpg.
        row(Ios_Wallpaper.rv_photoList, 0).findViewById(R.id.cv_image).performClick();
        Intent intent = pickAndCrop(main, "poster.jpg");
        assertEquals(".jpg", intent.getStringExtra("ext"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Reading bounds only gives the cropped file's size without decoding pixels; the width
        // must be 9/16 of the height within one pixel.
        BitmapFactory.decodeFile(intent.getStringExtra("path"), size);
        assertEquals(9 * size.outHeight / 16, size.outWidth, 1); // 240 high: 135 x 240

        Ios_Preview_Set_Activity preview = start(Ios_Preview_Set_Activity.class, intent);
        assertEquals(intent.getStringExtra("path"), preview.getVideoPath());
        // With blur on, applying to all writes a _blur.jpg copy, stores it as videouri and sets
        // isBlur.
        preview.findViewById(R.id.cv_blur).performClick();
        preview.getTxt_setPre().performClick();
        click(ShadowDialog.getLatestDialog(), R.id.txt_all_con_set);
        assertTrue(pref.getBoolean("isBlur"));
        assertTrue(pref.getString("videouri").endsWith("_blur.jpg"));
        assertTrue(new File(pref.getString("videouri")).length() > 0);
        // blurred for one contact
        Ios_Preview_Set_Activity one = start(Ios_Preview_Set_Activity.class, new Intent(intent).putExtra("ContactNumber", BOB));
        // For one contact the blurred copy's path is stored under that number in VideoSave.
        one.findViewById(R.id.cv_blur).performClick();
        one.getTxt_setPre().performClick();
        assertTrue(videoSave().getString(BOB, "").endsWith("_blur.jpg"));
        assertTrue(new File(videoSave().getString(BOB, "")).length() > 0);
    }

    // ---- per-contact themes ----

    @Test
    public void contactThemeIsChangedOrRemoved() throws Exception {
        // The seeded per-contact theme gives the Mine list exactly one row.
        videoSave().edit().putString(BOB, "/data/x/Heart.mp4").commit();
        Ios_Main_Activity main = mainWithCatalogue();
        // ll_mine on the main screen starts Ios_Wallpaper_Activity, which is built from that
        // intent; ll_mine there shows the per-contact list.
        main.findViewById(R.id.ll_mine).performClick();
        Ios_Wallpaper_Activity themes = start(Ios_Wallpaper_Activity.class, started(main, Ios_Wallpaper_Activity.class));
        themes.findViewById(R.id.ll_mine).performClick();
        assertEquals(View.VISIBLE, themes.findViewById(R.id.ll_mineActivity).getVisibility());
        RecyclerView mine = themes.findViewById(R.id.rv_individual_Theme);
        assertEquals(1, mine.getAdapter().getItemCount());
        // The row opens Ios_Individual_Preview_Activity for a result, carrying the contact's name
        // found for the stored number.
        row(mine, 0).findViewById(R.id.relMainView).performClick();
        IntentForResult open = startedForResult(themes, Ios_Individual_Preview_Activity.class);
        assertEquals("Bob Brown", open.intent.getStringExtra("ContName"));

        // change: the catalogue again, now for this contact
        Ios_Individual_Preview_Activity change = start(Ios_Individual_Preview_Activity.class, open.intent);
        // Choosing themes finishes with result code 902; handed back, it makes the themes screen
        // show the catalogue tabs again, now tied to this contact, so a category intent carries
        // the number as ContactNumber.
        change.findViewById(R.id.cv_changeTheme).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_themes).performClick();
        assertEquals(902, shadowOf(change).getResultCode());
        returnResult(themes, open, change);
        waitFor("tabs", () -> ((RecyclerView) themes.findViewById(R.id.rcvVideoCategory)).getAdapter() != null);
        row(themes.findViewById(R.id.rcvVideoCategory), 1).findViewById(R.id.cv_main_category).performClick();
        assertEquals(BOB, startedForResult(themes, Ios_Video_Category_Activity.class).intent.getStringExtra("ContactNumber"));
        // change: a photo of one's own
        Ios_Individual_Preview_Activity diy = start(Ios_Individual_Preview_Activity.class, open.intent);
        // A photo of one's own: the pick and crop run from the contact preview, the preview intent
        // is marked custom, and applying stores its ImageCropPath under the number.
        diy.findViewById(R.id.cv_changeTheme).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_diy_Photo).performClick();
        Intent photo = pickAndCrop(diy, "IMG_0001.jpg");
        assertTrue(photo.getBooleanExtra("custom", false));
        start(Ios_Preview_Set_Activity.class, photo).getTxt_setPre().performClick();
        assertEquals(photo.getStringExtra("ImageCropPath"), videoSave().getString(BOB, null));

        // remove
        row(mine, 0).findViewById(R.id.relMainView).performClick();
        // Removing clears the number in VideoSave and finishes the screen, and the returned result
        // leaves the Mine list empty.
        open = startedForResult(themes, Ios_Individual_Preview_Activity.class);
        Ios_Individual_Preview_Activity remove = start(Ios_Individual_Preview_Activity.class, open.intent);
        remove.findViewById(R.id.cv_removeTheme).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.ll_remove_theme);
        assertNull(videoSave().getString(BOB, null));
        assertTrue(remove.isFinishing());
        returnResult(themes, open, remove);
        assertEquals(0, mine.getAdapter().getItemCount());
    }

    // ---- answer-button style ----

    @Test
    public void answerButtonStyleIsStoredAndShownOnTheFakeCallScreen() throws Exception {
        Ios_Main_Activity main = mainWithCatalogue();
        // txt_button_show reveals the answer-button styles, one per file in the btnthumb asset
        // folder.
        main.findViewById(R.id.txt_button_show).performClick();
        RecyclerView styles = main.findViewById(R.id.rv_call_btn);
        assertEquals(Arrays.asList(app.getAssets().list("btnthumb")).size(), styles.getAdapter().getItemCount());
        // Tapping style 1 stores its thumbnail, green and red button images from call/c1 and
        // CheckGIF, and marks the row as selected.
        tap(styles, 1);
        assertEquals("file:///android_asset/btnthumb/1.png", pref.getString("SelectedCall"));
        assertEquals("file:///android_asset/call/c1/0.png", pref.getString("CallGreen"));
        assertEquals("file:///android_asset/call/c1/1.png", pref.getString("CallRed"));
        assertTrue(pref.getBoolean("CheckGIF"));
        assertEquals(View.VISIBLE, row(styles, 1).findViewById(R.id.ll_select_themes).getVisibility());
        // The fake call screen then shows the custom buttons in place of the slider.
        Ios_ParentFake_Call_Activity call = start(Ios_ParentFake_Call_Activity.class, new Intent());
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_custom_btn).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.slide_to_receive).getVisibility());

        tap(styles, 0); // the first style is the slider
        // Style 0 stores default for CallGreen, and the fake call screen shows the slider again.
        assertEquals("default", pref.getString("CallGreen"));
        call = start(Ios_ParentFake_Call_Activity.class, new Intent());
        assertEquals(View.VISIBLE, call.findViewById(R.id.slide_to_receive).getVisibility());
    }

    // ---- the image picker ----

    @Test
    public void imagePickerListsExistingImagesAndReturnsTheChosenOne() throws Exception {
        Ios_Image_Select_Activity picker = start(Ios_Image_Select_Activity.class, new Intent());
        RecyclerView grid = picker.findViewById(R.id.rv_drag_image);
        waitFor("images", () -> grid.getAdapter().getItemCount() > 0);
        assertEquals(4, grid.getAdapter().getItemCount()); // the missing file is left out
        // the folder popup: All Images, then each folder, newest first
        picker.findViewById(R.id.txt_short_image).performClick();
        // The folder list opens in a popup window, so it is reached through the application's
        // latest popup, not the activity's views.
        RecyclerView folders = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.folder_recyclerview);
        assertEquals(4, folders.getAdapter().getItemCount());
        // Row 2 is the Camera folder, holding two images; picking row 0 returns the newer,
        // IMG_0001.jpg, as a content Uri string with isArray false.
        row(folders, 2).performClick();
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.txt_short_image)).getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String newest = PhoneFixture.column(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id", "_data LIKE ?", "%IMG_0001.jpg").get(0);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newest).toString(), result.getStringExtra("selector_results"));
        assertFalse(result.getBooleanExtra("isArray", true));
    }

    @Test
    public void imagePickerScansOnceTheSystemDialogGrantsStorage() throws Exception {
        String media = android.Manifest.permission.READ_MEDIA_IMAGES;
        // With READ_MEDIA_IMAGES denied the picker asks for it instead of scanning; granting it
        // and passing the result back under the same request code lets the scan fill the grid with
        // the same four images.
        shadowOf(app).denyPermissions(media);
        Ios_Image_Select_Activity picker = start(Ios_Image_Select_Activity.class, new Intent());
        PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertEquals(media, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(media);
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView grid = picker.findViewById(R.id.rv_drag_image);
        waitFor("images", () -> grid.getAdapter().getItemCount() == 4);
    }
}
