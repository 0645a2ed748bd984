/*
 * Previews a call-screen background, either a still image or a video, with the answer controls
 * drawn over it, and lets the user apply it to every contact or to chosen ones. onCreate reads the
 * theme's title, source URL, thumbnail and extension from the launching intent. It then looks in
 * the app's private directory for a file with the same name and either plays it at once or
 * downloads it through an RxJava chain on the IO scheduler, showing progress on the UI thread.
 * Applying the theme writes the chosen path, or the path of a blurred JPEG copy made by
 * checkBlurValue, into Save_Preference or into the "VideoSave" shared preferences keyed by
 * contact. While a preview plays and the "flash" preference is on, a Handler runnable toggles the
 * camera torch every 400 ms until FlashOff removes it. The companion functions hold the click,
 * blur and dialog-result logic, and each takes the activity as its first argument.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.StatFs
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import cn.pedant.SweetAlert.SweetAlertDialog
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.ralvanix.infotech.iDialer.ActivityRunnable
import com.ralvanix.infotech.iDialer.Ads.Small_Native_Ad_Service
import com.ralvanix.infotech.iDialer.AlertButtonListener
import com.ralvanix.infotech.iDialer.ClickDispatcher
import com.ralvanix.infotech.iDialer.DialogClickListener2
import com.ralvanix.infotech.iDialer.DismissListener
import com.ralvanix.infotech.iDialer.DispatchRunnable2
import com.ralvanix.infotech.iDialer.Pure_Player_View.Ios_Player_View
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.SwitchRunnable
import com.ralvanix.infotech.iDialer.Utill.Ios_Blur_Image
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.Utill.Ios_Preference
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.facebook.ads.NativeAdLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.ncorti.slidetoact.SlideToActView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.cos

/**
 * Most fields are nullable views or state filled in during onCreate and read back with !!, so each
 * must be bound before any handler that uses it runs.
 */
class Ios_Preview_Set_Activity : AppCompatActivity() {
    /**
     * Parameters of the legacy Camera opened by openCamera; turnOnFlash and turnOffFlash read them
     * again before each torch change.
     */
    var cameraParameters: Camera.Parameters? = null
    /**
     * Request code for the contact-list screen started by chooseIndividualContacts;
     * onActivityResult handles a result only when it carries this code together with RESULT_OK.
     */
    var RequestCode = 101
    var context: Context? = null
    /**
     * Tracks whether the camera2 torch is lit; flashLightOn and flashLightOff check it first, so a
     * repeated call sends no second setTorchMode request.
     */
    var isFlashOn = false
    /**
     * Nullable, and set by Ios_Preview_Set_Activity() at the start of onCreate; togglePanel reads
     * it with !!, so it must be assigned before any tap reaches that function.
     */
    var isPanelVisible: Boolean? = null
    /**
     * Copy of the "result" preference read in onCreate; applyTheme compares savedThemeData with
     * thumbPath only when this is true.
     */
    var isThemeSet: Boolean? = null
    /**
     * Last whole-number percentage from the download loop; it changes only when the server reports
     * a positive content length.
     */
    var downloadPercent = 0
    var runnable: Runnable? = null
    var handler: Handler? = null
    /**
     * Once true, the blink runnable stops toggling the torch, but it still reposts itself until
     * FlashOff removes its callbacks.
     */
    var isFlashStopped = false
    /**
     * Value of the "flash" preference; blinkFlash starts the blinking runnable only when this is
     * true.
     */
    var isFlashEnabled = false

    var cv_blur: CardView? = null
    var iv_pre_accept: ImageView? = null
    var iv_pre_decline: ImageView? = null
    var iv_themeBG: ImageView? = null
    var iv_thumb: ImageView? = null
    var ll_ProgressBar: LinearLayout? = null
    var ll_btnPre: LinearLayout? = null
    var ll_bottom: LinearLayout? = null
    var ll_back: LinearLayout? = null
    var pg_Bar: ProgressBar? = null
    var rl_preview_Set: RelativeLayout? = null
    var rl_videoLay: RelativeLayout? = null
    var slide_to_answerPre: SlideToActView? = null
    var player_videoView: Ios_Player_View? = null
    var txt_setPre: TextView? = null
    var txt_blur: TextView? = null
    var fontName = "lexend_medium.ttf"
    var typeface: Typeface? = null
    var slideright: Animation? = null
    var slideDown: Animation? = null
    var videoIndex = 0
    var videoTitle: String? = null
    /**
     * Local path of the theme being shown: the matched or downloaded file, or the crop path when
     * no thumbnail was passed. While it is null, onBackPressed deletes the file named fileName
     * from appDir.
     */
    var videoPath: String? = null
    var thumbPath: String? = null
    var fileName: String? = null
    var sourcePath: String? = null
    /**
     * Filename suffix from the intent, compared with ".jpg" throughout; getListFiles calls
     * endsWith on it with !!, so it must be non-null before the directory is scanned.
     */
    var extension: String? = null
    /**
     * When true, toggleBlur blurs the background ImageView through setBlur; otherwise it asks the
     * player view to blur.
     */
    var isCustom = false
    /**
     * Stays true unless a file named fileName is found in appDir or the name contains
     * "IOSDefault"; onCreate starts a download only while it is still true.
     */
    var needsDownload: Boolean? = null
    /**
     * Private directory from getDir that holds downloaded theme files and their "_blur.jpg"
     * copies.
     */
    var appDir: File? = null
    var appFiles: List<File>? = null
    /**
     * Absolute path of the last file in appFiles whose name equals fileName; when nested folders
     * hold several matches, the last one listed wins.
     */
    var matchedPath = ""
    var mCameraManager: CameraManager? = null
    var PERMISSIONS_REQUEST_READ_CONTACTS = 0
    var mPreference: Save_Preference? = null
    var camera: Camera? = null

    /**
     * Tracks the legacy Camera torch used by turnOnFlash and turnOffFlash, kept apart from
     * isFlashOn, which tracks the camera2 torch.
     */
    var isTorchOnCamera1 = false
    /**
     * First id in CameraManager.cameraIdList, used for every setTorchMode call; if the lookup in
     * onCreate throws it stays null, and the torch calls then fail inside their own try blocks.
     */
    var mCameraId: String? = null
    /**
     * Blur state flipped by toggleBlur; checkBlurValue and the player read it to choose between
     * the original file and a blurred copy.
     */
    var isBlurred = false
    /**
     * Used two ways: as the download target in progressVideoDownload and as the "_blur.jpg" file
     * named in checkBlurValue. onComplete reads it to get the path of the file it plays.
     */
    var blurFile: File? = null
    /**
     * From the intent's "ContactNumber" extra. The value "checkNum" makes applyTheme offer the
     * all-or-some dialog; any other value becomes the key in the "VideoSave" preferences.
     */
    var contactKey: String? = null

    var txt_loading: TextView? = null

    /**
     * Walks parentDir depth-first, recursing into subdirectories, and collects each plain file
     * whose name ends with extension. A null listFiles result yields nothing for that branch.
     * Example: with ".mp4", a tree holding a.mp4, b.jpg and sub/c.mp4 returns a.mp4 and sub/c.mp4.
     */
    private fun getListFiles(parentDir: File): List<File> {
        val inFiles = ArrayList<File>()
        val files = parentDir.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    inFiles.addAll(getListFiles(file))
                } else {
                    if (file.name.endsWith(extension!!)) {
                        inFiles.add(file)
                    }
                }
            }
        }
        return inFiles
    }

    /**
     * txt_setPre must already be bound, so onCreate calls this only after its findViewById calls.
     */
    private fun setTypeface() {
        typeface = Typeface.createFromAsset(this.assets, fontName)
        txt_setPre!!.typeface = typeface
    }

    /**
     * Opens the default legacy camera once and caches its parameters. A failure is only logged and
     * leaves camera null, so the caller's later !! throws into the caller's own catch.
     */
    fun openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open()
                cameraParameters = camera!!.parameters
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds an 800 ms accelerating slide that moves the view one full width to the left of its
     * own position; togglePanel uses it to hide ll_back.
     */
    private fun outToLeftAnimation(): Animation {
        val outtoLeft = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, +0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        outtoLeft.duration = 800
        outtoLeft.interpolator = AccelerateInterpolator()
        outtoLeft.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
        })
        return outtoLeft
    }

    /**
     * Slides the view down by 5.2 times its own height over 800 ms; togglePanel plays it when
     * hiding ll_bottom.
     */
    private fun SlideToDown(): Animation {
        val slideToDown: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF,
                0.0f,Animation.RELATIVE_TO_SELF,
        5.2f)
        slideToDown.duration = 800
        slideToDown.interpolator = AccelerateInterpolator()
        return slideToDown
    }

    /**
     * Creates the torch blink runnable and starts it only when isFlashEnabled. The runnable
     * reposts itself every 400 ms even after isFlashStopped is set, so only removeCallbacks in
     * FlashOff ends the loop. Example: torch on at 0 ms, off at 400 ms, on again at 800 ms.
     */
    private fun blinkFlash() {
        runnable = object : Runnable {
            override fun run() {
                if (!isFlashStopped) {
                    if (isFlashOn) {
                        flashLightOff()
                    } else {
                        flashLightOn()
                    }
                }
                handler!!.postDelayed(this, 400)
            }
        }
        if (isFlashEnabled) {
            startAction()
        }
    }

    /**
     * Applies the theme to everyone: stores the playable path under "videouri", records the blur
     * and thumbnail settings, sets RESULT_OK and relabels the button. A thrown exception is
     * logged, and the writes after it are skipped.
     */
    fun DonePreview() {
        try {
            // Example: fileName "sunset.jpg" gives appDir/sunset_blur.jpg. checkBlurValue writes
            // there and returns that path only when isBlurred; otherwise it returns videoPath.
            mPreference!!.setString(
                "videouri",
                checkBlurValue(File(appDir, fileName!!.replace(".jpg", "_blur.jpg")).absolutePath)
            )
            mPreference!!.setBoolean("alvideo", true)
            mPreference!!.setBoolean("isBlur", isBlurred)
            mPreference!!.setBoolean("isColor", false)
            setResult(RESULT_OK)
            mPreference!!.setString("videoThumb", thumbPath)
            mPreference!!.setBoolean("doneClick", true)
            mPreference!!.setString("bgThemePath", thumbPath)
            mPreference!!.setBoolean("boolTheme", false)
            txt_setPre!!.text = "Current Theme"
            // Only the exact ".jpg" suffix counts as an image; any other extension gets the video
            // message.
            if (extension == ".jpg")
                Toast.makeText(
                    this,
                    "Image is set Successfully",
                    Toast.LENGTH_SHORT
                ).show()
            else
                Toast.makeText(
                    this,
                    "Video is set Successfully",
                    Toast.LENGTH_SHORT
                ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The stop flag is set and the pending ticks are removed before the torch call, so a failing
     * call cannot leave the runnable reposting.
     */
    fun FlashOff() {
        try {
            isFlashStopped = true
            runnable?.let { handler?.removeCallbacks(it) }
            // Errors from a null manager or id are swallowed here, so the callers' shutdown steps
            // still run.
            mCameraManager!!.setTorchMode(mCameraId!!, false) // for turn off the flash
        } catch (ignored: Exception) {
        }
    }

    /**
     * Although it shares the class's name, this is an ordinary method, not a constructor; these
     * defaults take effect only when onCreate calls it.
     */
    fun Ios_Preview_Set_Activity() {
        needsDownload = true
        downloadPercent = 0
        isPanelVisible = true
        PERMISSIONS_REQUEST_READ_CONTACTS = 100
        isBlurred = false
    }

    /**
     * When isBlurred, it decodes videoPath as a bitmap, blurs it with Ios_Blur_Image.fastblur,
     * writes it as a quality-100 JPEG to path and returns path. Otherwise it returns videoPath and
     * writes nothing. Only FileNotFoundException is caught, which returns null; other failures
     * reach the caller.
     */
    fun checkBlurValue(path: String?): String? {
        try {
            if (isBlurred) {
                // blurFile is always built from appDir and fileName, whatever path the caller
                // passed; the JPEG itself goes to path.
                blurFile = File(appDir, fileName!!.replace(".jpg", "_blur.jpg"))
                val fastBlurMap =
                    Ios_Blur_Image.fastblur(BitmapFactory.decodeFile(videoPath))
                FileOutputStream(path).use {
                    fastBlurMap!!.compress(
                        Bitmap.CompressFormat.JPEG, 100,
                        it
                    )
                }
                return path
            } else {
                return videoPath
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Shows the choose-contacts dialog. Both options get a DialogClickListener2 that holds this
     * activity, the dialog and an index: 0 for the all-contacts text and 1 for the individual row.
     */
    fun dialog_Contact() {
        val updateDialog =
            Dialog(this@Ios_Preview_Set_Activity, androidx.appcompat.R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth)
        updateDialog.requestWindowFeature(1)
        val window = updateDialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        updateDialog.setCancelable(true)
        updateDialog.setContentView(R.layout.dialog_contact)
        updateDialog.findViewById<View>(R.id.txt_all_con_set)
            .setOnClickListener(DialogClickListener2(this, updateDialog, 0))
        updateDialog.findViewById<View>(R.id.ll_individual_con_set)
            .setOnClickListener(DialogClickListener2(this, updateDialog, 1))
        updateDialog.show()
    }

    /**
     * Sends the off request only while isFlashOn is true, and clears the flag only after
     * setTorchMode returns without throwing.
     */
    fun flashLightOff() {
        try {
            if (isFlashOn) {
                mCameraManager!!.setTorchMode(mCameraId!!, false) // for turn off the flash
                isFlashOn = false
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Sets isFlashOn only after setTorchMode succeeds, so a failing torch leaves the next blink
     * tick to try turning it on again.
     */
    fun flashLightOn() {
        try {
            if (isFlashOn) {
                return
            }
            mCameraManager!!.setTorchMode(mCameraId!!, true) // for turn on the flash
            isFlashOn = true
        } catch (ignored: Exception) {
        }
    }

    /**
     * Both memory helpers return block counts of the data partition, not bytes; onCreate compares
     * the two counts directly.
     */
    fun getAvailableInternalMemorySize(): Long {
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        return stat.availableBlocksLong
    }

    fun getTotalInternalMemorySize(): Long {
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        return stat.blockCountLong
    }

    /**
     * Returns true when every listed permission is granted. A null context, or an empty list,
     * returns true without any check; a null entry throws through !!.
     */
    fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Bounces the accept and decline icons with bounce_jump and MyBounceInterpolator(0.2, 20.0),
     * only when "CheckGIF" is true or unset; both views share one Animation instance.
     */
    fun load_animation() {
        val myAnim: Animation =
            AnimationUtils.loadAnimation(applicationContext, R.anim.bounce_jump)
        val interpolator = MyBounceInterpolator(this, 0.2, 20.0)
        myAnim.interpolator = interpolator
        if (mPreference!!.getBoolean("CheckGIF", true)) {
            iv_pre_accept!!.startAnimation(myAnim)
            iv_pre_decline!!.startAnimation(myAnim)
        }
    }

    /**
     * Handles two requests. For RequestCode with RESULT_OK, "CheckAllSelect" clears every entry in
     * "VideoSave" and applies the theme globally. Otherwise each contact key returned is mapped to
     * the path from checkBlurValue. Request 320 is handled separately below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == RequestCode) {
            val editor = getSharedPreferences("VideoSave", MODE_PRIVATE).edit()
            // The result Intent and its extras must both be present; the !! calls throw otherwise.
            val extras = data!!.extras
            if (extras!!.getBoolean("CheckAllSelect")) {
                editor.clear()
                editor.commit()
                DonePreview()
                mPreference!!.setBoolean("checkAllConService", true)
            } else {
                // "Data_V" is expected to be a list of String contact keys; each element is cast
                // to String before use.
                val mPathList =
                    data.getSerializableExtra("Data_V") as ArrayList<*>?
                val path = checkBlurValue(
                    File(
                        appDir,
                        fileName!!.replace(".jpg", "_blur.jpg")
                    ).absolutePath
                )
                // A missing list stores nothing and sets no result, and no toast is shown.
                if (mPathList != null) {
                    for (i in mPathList.indices) {
                        val pathKey = mPathList[i] as String
                        editor.putString(mPathList[i] as String, path)
                        // apply and then commit write the same pending edits; commit also blocks
                        // until they reach storage.
                        editor.apply()
                        editor.commit()
                    }
                    setResult(RESULT_OK)
                    if (extension == ".jpg")
                        Toast.makeText(
                            this,
                            "Image is set Successfully",
                            Toast.LENGTH_SHORT
                        ).show()
                    else
                        Toast.makeText(
                            this,
                            "Video is set Successfully",
                            Toast.LENGTH_SHORT
                        ).show()
                }
            }
        }
        // On API 28 and later, unless "default_dailer_failed" is true, an app that is not yet
        // default clears "inCall" and shows the default-app prompt. The next block checks again
        // and sets "inCall" once the app is default.
        if (Build.VERSION.SDK_INT >= 28 && requestCode == 320) {
            val default_dailer_not_set = Ios_Preference.instance?.getBoolean("default_dailer_failed")
            // The !! throws if Ios_Preference.instance or the stored value is null.
            if (!default_dailer_not_set!!) {
                if (!(Ios_Utility.isAppDefaultSet(this))) {
                    mPreference!!.setBoolean("inCall", false)
                    Ios_Utility.showDialogForDefaultApp(
                        this
                    )
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 28 && requestCode == 320) {
            if ((Ios_Utility.isAppDefaultSet(this))) {
                mPreference!!.setBoolean("inCall", true)
            }
        }
    }

    /**
     * While videoPath is still null, as during an unfinished download, it removes the file named
     * fileName from appDir. It then stops the torch blink and releases the player.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (videoPath == null) {
            val file = File(appDir, fileName)
            if (file.exists()) {
                file.delete()
            }
        }
        setResult(RESULT_OK)
        FlashOff()
        player_videoView!!.onDestroy()
        finish()
    }

    @SuppressLint("CutPasteId")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_preview_set) // root view

        // Must run first, because it initialises needsDownload and isPanelVisible, which the code
        // below reads with !!.
        Ios_Preview_Set_Activity()
        // showNative looks up the ad containers by id, so setContentView must already have run.
        showNative()
        mPreference = Save_Preference(this)
        context = this
        slide_to_answerPre =
            findViewById<View>(R.id.slide_to_answerPre) as SlideToActView
        player_videoView = findViewById(R.id.player_videoView)
        rl_videoLay = findViewById(R.id.rl_videoLay)
        rl_preview_Set = findViewById(R.id.rl_preview_Set)
        iv_thumb = findViewById(R.id.iv_thumb)
        pg_Bar = findViewById(R.id.pg_Bar)
        iv_themeBG = findViewById(R.id.iv_themeBG)
        iv_pre_accept = findViewById(R.id.iv_pre_accept)
        iv_pre_decline = findViewById(R.id.iv_pre_decline)
        ll_btnPre = findViewById(R.id.ll_btnPre)
        ll_bottom = findViewById(R.id.ll_bottom)
        ll_back = findViewById(R.id.ll_back)
        txt_setPre = findViewById(R.id.txt_setPre)
        txt_blur = findViewById(R.id.txt_blur)
        cv_blur = findViewById(R.id.cv_blur)
        ll_ProgressBar = findViewById(R.id.ll_ProgressBar)
        txt_loading = findViewById(R.id.txt_loading)
        setTypeface()
        // One try wraps the rest of setup; any exception, such as a missing view or extra, is
        // logged and leaves the later steps undone.
        try {
            videoTitle = intent.getStringExtra("title")
            sourcePath = intent.getStringExtra("path")
            thumbPath = intent.getStringExtra("thumb")
            extension = intent.getStringExtra("ext")
            isCustom = intent.getBooleanExtra("custom", false)
            videoIndex = intent.getIntExtra("videoIndex", 0)

            iv_thumb!!.visibility = View.VISIBLE

            isFlashEnabled = mPreference!!.getBoolean("flash")
            // The blink runnable is posted to this Handler, which is created here in onCreate.
            handler = Handler()
            val hasFlash = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
            try {
                // If the lookup throws, it is only logged, and mCameraId stays null.
                mCameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                mCameraId = mCameraManager!!.cameraIdList[0]
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // Thumbnails whose path contains "IOSDefault.jpg" use the bundled wp_0 drawable; all
            // others load through Glide with the shared request options.
            if (thumbPath != null && thumbPath!!.contains("IOSDefault.jpg")) {
                iv_thumb!!.setImageResource(R.drawable.wp_0)
                iv_themeBG!!.setImageResource(R.drawable.wp_0)
            } else {
                Glide.with(context!!).load(thumbPath).apply(Ios_Constant.thumbVideoPrepare!!).into(iv_thumb!!)
                Glide.with(context!!).load(thumbPath).apply(Ios_Constant.thumbVideoPrepare!!).into(iv_themeBG!!)
            }

            // Example: title "Ocean" with ext ".mp4" gives "Ocean.mp4", the name searched for in
            // appDir and used for the download target.
            fileName = "$videoTitle$extension"
            isThemeSet = mPreference!!.getBoolean("result", false)
            savedThemeData = mPreference!!.getString("listData")
            // The button reads "Current Theme" only when a theme has been set and the stored
            // "listData" equals this thumbnail.
            if (isThemeSet!! && savedThemeData == thumbPath) {
                txt_setPre!!.text = "Current Theme"
            }
            contactKey = intent.getStringExtra("ContactNumber")
            // Any key other than "checkNum", including a missing extra (null), relabels the button
            // "Apply".
            if (contactKey != "checkNum") {
                txt_setPre!!.text = "Apply"
            }

            ll_back!!.setOnClickListener(ClickDispatcher(this, 1))
            // Compares block counts: the alert appears only when the available blocks number at
            // least the total.
            if (getAvailableInternalMemorySize() >= getTotalInternalMemorySize()) {
                AlertDialog.Builder(this).setTitle("Alert for Memory")
                    .setMessage("Please Clear Your Internal Memory Storage!")
                    .setPositiveButton(
                        "Ok",
                        AlertButtonListener(this, 0)
                    ).show()
            }

            // With no thumbnail, the crop path serves as both videoPath and thumbPath. The video
            // layout is hidden, and the blur controls appear only for ".jpg".
            if (thumbPath == null) {
                //To set From Image Crop Library
                videoPath = intent.getStringExtra("ImageCropPath")
                thumbPath = videoPath
                load_animation()
                rl_videoLay!!.visibility = View.GONE
                // The panel is revealed only when both ll_back and ll_bottom are gone, so a panel
                // that is already visible is not animated again.
                if (ll_back!!.visibility == View.GONE && ll_bottom!!.visibility == View.GONE) {
                    ll_back!!.visibility = View.VISIBLE
                    ll_bottom!!.visibility = View.VISIBLE
                    ll_back!!.startAnimation(slideright)
                    ll_bottom!!.startAnimation(slideDown)
                    isPanelVisible = true
                }
                if (extension == ".jpg") {
                    txt_blur!!.visibility = View.VISIBLE
                    cv_blur!!.visibility = View.VISIBLE
                } else {
                    txt_blur!!.visibility = View.GONE
                    cv_blur!!.visibility = View.GONE
                }
            }
            iv_thumb!!.visibility = View.VISIBLE

            // The background is loaded again because thumbPath may have just been replaced by the
            // crop path.
            if (thumbPath != null && thumbPath!!.contains("IOSDefault.jpg")) {
                iv_themeBG!!.setImageResource(R.drawable.wp_0)
            } else {
                Glide.with(context!!).load(thumbPath).apply(Ios_Constant.thumbVideoPrepare!!).into(iv_themeBG!!)
            }

            fileName = "$videoTitle$extension"
            if (getAvailableInternalMemorySize() >= getTotalInternalMemorySize()) {
                AlertDialog.Builder(this).setTitle("Alert for Memory")
                    .setMessage("Please Clear Your Internal Memory Storage!")
                    .setPositiveButton(
                        "Ok",
                        AlertButtonListener(this, 1)
                    ).show()
            }

            // With a source URL, the theme is looked up in appDir by exact file name; without one,
            // the thumbnail view is hidden.
            if (sourcePath != null) {
                appDir = ContextWrapper(this).getDir(
                    resources.getString(R.string.app_dir),
                    Context.MODE_PRIVATE
                )
                if (!appDir!!.exists()) {
                    appDir!!.mkdir()
                }
                appFiles = getListFiles(appDir!!)
                // Each file's name after the last "/" is compared with fileName; a match sets
                // matchedPath and clears needsDownload.
                for (i in appFiles!!.indices) {
                    val path = appFiles!![i].absolutePath
                    val fileStr = appFiles!![i].absolutePath
                    val ab = fileStr.substring(fileStr.lastIndexOf("/") + 1)
                    if (fileName == ab) {
                        matchedPath = path
                        needsDownload = false
                    }
                }
                // Names containing "IOSDefault" get a fixed android.resource URI built from the
                // package name instead of a file path.
                if (fileName!!.contains("IOSDefault")) {
                    matchedPath = "android.resource://$packageName/2131886080"
                    needsDownload = false
                }
                // If the theme is already on disk, it plays at once and the flash, bounce and
                // panel start; otherwise the download begins.
                if (!needsDownload!!) {
                    videoPath = matchedPath

                    // setRawVideoPath is used only when fileName equals "IOSDefault" exactly;
                    // every other name goes through setVideoPath with the blur flag.
                    if (fileName == "IOSDefault") {
                        player_videoView!!.setRawVideoPath(videoPath, this)
                    } else {
                        player_videoView!!.setVideoPath(videoPath, isBlurred)
                    }
                    player_videoView!!.onStart()
                    player_videoView!!.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                    setFlash()

                    load_animation()
                    if (ll_back!!.visibility == View.GONE && ll_bottom!!.visibility == View.GONE) {
                        ll_back!!.visibility = View.VISIBLE
                        ll_bottom!!.visibility = View.VISIBLE
                        ll_back!!.startAnimation(slideright)
                        ll_bottom!!.startAnimation(slideDown)
                        isPanelVisible = true
                    }
                    if (extension == ".jpg") {
                        txt_blur!!.visibility = View.VISIBLE
                        cv_blur!!.visibility = View.VISIBLE
                    } else {
                        txt_blur!!.visibility = View.GONE
                        cv_blur!!.visibility = View.GONE
                    }
                } else {
                    progressVideoDownload()
                }
            } else {
                iv_thumb!!.visibility = View.GONE
            }
            val appOpenCountKey = Ios_Constant.PREF_APP_OPEN_COUNT
            // The icon preferences default to "default"; any value containing that word shows the
            // slider instead of the two icon buttons.
            val acIconPath = mPreference!!.getString(Ios_Constant.cgreen, "default")
            val deIconPath = mPreference!!.getString(Ios_Constant.cred, "default")

            if (acIconPath!!.contains("default")) {
                slide_to_answerPre!!.visibility = View.VISIBLE
                ll_btnPre!!.visibility = View.GONE
            } else {
                slide_to_answerPre!!.visibility = View.GONE
                ll_btnPre!!.visibility = View.VISIBLE
            }

            slide_to_answerPre!!.onSlideToActAnimationEventListener =
                object : SlideToActView.OnSlideToActAnimationEventListener {
                    override fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float) {}
                    override fun onSlideCompleteAnimationEnded(view: SlideToActView) {
                        // the preview only demonstrates the slider, so put it back
                        slide_to_answerPre!!.resetSlider()
                    }

                    override fun onSlideResetAnimationStarted(view: SlideToActView) {}
                    override fun onSlideResetAnimationEnded(view: SlideToActView) {}
                }
            // "AnswerLeft" (true by default) puts the accept icon into iv_pre_accept; false swaps
            // the two images.
            if (mPreference!!.getBoolean("AnswerLeft", true)) {
                Glide.with(context!!).load(Uri.parse(acIconPath)).into(iv_pre_accept!!)
                Glide.with(context!!).load(Uri.parse(deIconPath)).into(iv_pre_decline!!)
            } else {
                Glide.with(context!!).load(Uri.parse(deIconPath)).into(iv_pre_accept!!)
                Glide.with(context!!).load(Uri.parse(acIconPath)).into(iv_pre_decline!!)
            }

            // Replaces the listener set on ll_back earlier in onCreate, so the one built with 2 is
            // the one that stays.
            ll_back!!.setOnClickListener(ClickDispatcher(this, 2))
            cv_blur!!.setOnClickListener(ClickDispatcher(this, 3))
            txt_setPre!!.setOnClickListener(ClickDispatcher(this, 4))
            // Reveal animations also reused by togglePanel; slideright's end listener makes
            // ll_back visible once the slide finishes.
            slideright = AnimationUtils.loadAnimation(this, R.anim.slideright)
            slideDown = AnimationUtils.loadAnimation(this, R.anim.slidedown)
            slideright!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    ll_back!!.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            rl_preview_Set!!.setOnClickListener(ClickDispatcher(this, 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Releases the player and stops the torch blink; the ?. calls allow for onCreate having
     * stopped before binding the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        player_videoView?.onDestroy()
        FlashOff()
    }

    /**
     * Only playback is paused here; the torch runnable keeps its schedule.
     */
    override fun onPause() {
        super.onPause()
        player_videoView?.onPause()
    }

    /**
     * Passes the three ad containers from this layout to show_native_ad_view on the shared
     * Small_Native_Ad_Service instance.
     */
    fun showNative() {
        val smallAdUtill = Small_Native_Ad_Service.getInstance()
        val frameLayout: FrameLayout = findViewById(R.id.google_native_lay1)
        val native_ad_container: NativeAdLayout = findViewById(R.id.native_ad_container)
        val shimmer: ShimmerFrameLayout = findViewById(R.id.shimmer)
        smallAdUtill!!.show_native_ad_view(this, frameLayout, native_ad_container, shimmer)
    }

    override fun onResume() {
        super.onResume()
        try {
            // Posting ActivityRunnable with tag 1 to the player view defers it to a later turn of
            // the view's message queue instead of running it inside onResume.
            player_videoView?.post(ActivityRunnable(this, 1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the panel and shows progress, then runs the download inside flatMap on the IO
     * scheduler and observes on the main thread. The body streams sourcePath into appDir/fileName
     * in 1 KB chunks. A failure deletes the partial file and is rethrown to onError; success ends
     * in onComplete, which plays the file.
     */
    fun progressVideoDownload() {
        ll_bottom!!.visibility = View.GONE
        ll_back!!.visibility = View.GONE
        ll_ProgressBar!!.visibility = View.VISIBLE
        pg_Bar!!.visibility = View.VISIBLE
        Observable.just("").flatMap {
            try {
                // Only spaces are percent-encoded, so other characters in the URL must already be
                // valid. Example: "Blue Sky.mp4" becomes "Blue%20Sky.mp4".
                val url = URL(sourcePath!!.replace(" ", "%20"))
                val httpURLConnection = url.openConnection() as HttpURLConnection
                try {
                    httpURLConnection.requestMethod = "GET"
                    httpURLConnection.doOutput = false
                    httpURLConnection.connect()
                    // contentLength is -1 when the server does not send it; the file is still
                    // written, but no progress is shown.
                    val lengthOfFile = httpURLConnection.contentLength
                    blurFile = File(appDir, fileName)
                    FileOutputStream(blurFile).use { fileOutputStream ->
                        httpURLConnection.inputStream.use { inputStream ->
                            var total: Long = 0
                            val buffer = ByteArray(1024)
                            var bufferLength: Int

                            while (inputStream.read(buffer).also { bufferLength = it } > 0) {
                                total += bufferLength
                                // Example: 5120 bytes read of 20480 gives 5120 × 100 / 20480 = 25,
                                // shown as "Loading 25%". total is a Long, so the multiplication
                                // does not overflow for large files.
                                if (lengthOfFile > 0) {
                                    // The loop keeps changing total, so this chunk's percentage is taken into a
                                    // val here. That way the UI-thread lambda shows it, not a later one.
                                    val percent = (total * 100 / lengthOfFile).toInt()
                                    this@Ios_Preview_Set_Activity.runOnUiThread {//run this code in UI
                                        pg_Bar!!.progress = percent
                                        txt_loading!!.text = "Loading $percent%"
                                    }
                                    downloadPercent = percent
                                }
                                fileOutputStream.write(buffer, 0, bufferLength)
                                // Once the activity is destroyed, the target file is deleted after
                                // each chunk is written, while the loop keeps reading.
                                if (isDestroyed) {
                                    val file1 = File(appDir, fileName)
                                    if (file1.exists()) {
                                        file1.delete()
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    // The connection is closed in finally, whether the copy succeeded or threw.
                    httpURLConnection.disconnect()
                }
            } catch (e: Exception) {
                File(appDir, fileName).delete() // remove the incomplete download
                throw e
            }
            // Emits no items, so the observer only gets onComplete. A failed download is rethrown
            // above and reaches onError instead.
            Observable.fromIterable(emptyList<Any>())
        }.subscribeOn(
            Schedulers.io()
        )
            .observeOn(
            AndroidSchedulers.mainThread()
        )
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Any) {}

                // Restores only the back button and the progress area; the bottom panel stays
                // hidden after a failure.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ll_ProgressBar!!.visibility = View.GONE
                    ll_back!!.visibility = View.VISIBLE
                    Toast.makeText(
                        this@Ios_Preview_Set_Activity,
                        "Download failed, please try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Points videoPath at the downloaded file and repeats the local-file steps from
                // onCreate: playback, zoom, torch blink and icon bounce. The blur controls are not
                // changed here.
                override fun onComplete() {
                    ll_ProgressBar!!.visibility = View.GONE
                    ll_bottom!!.visibility = View.VISIBLE
                    ll_back!!.visibility = View.VISIBLE
                    videoPath = blurFile?.absolutePath
                    player_videoView!!.setVideoPath(videoPath, isBlurred)
                    player_videoView!!.onStart()
                    player_videoView!!.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                    setFlash()
                    load_animation()
                }
            })
    }

    /**
     * Stored "listData" preference read in onCreate; applyTheme compares it with thumbPath to tell
     * whether this theme is already applied.
     */
    var savedThemeData: String? = null

    /**
     * Turning blur on starts a new Thread running ActivityRunnable with tag 0. Turning it off
     * reloads videoPath into the background at once, with a 1%-scale thumbnail shown first and a
     * center crop.
     */
    fun setBlur(isBlur: Boolean) {
        if (isBlur) {
            Thread(ActivityRunnable(this, 0)).start()
        } else {
            Glide.with(iv_themeBG!!.context).load(videoPath).thumbnail(0.01f).centerCrop().into(
                iv_themeBG!!
            )
        }
    }

    /**
     * Glide shows a 1%-scale version first and then the bitmap, cropped to fill iv_themeBG.
     */
    fun showBlurredImage(fastBlurMap: Bitmap?) {
        Glide.with(iv_themeBG!!.context).load(fastBlurMap).thumbnail(0.01f).centerCrop().into(
            iv_themeBG!!
        )
    }

    /**
     * Any failure while starting the blink is logged and never thrown to the caller.
     */
    fun setFlash() {
        try {
            blinkFlash()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the runnable with no delay; handler must come from onCreate and runnable from
     * blinkFlash first.
     */
    fun startAction() {
        handler!!.postDelayed(runnable!!, 0)
    }

    /**
     * Legacy-camera torch off: it acts only when isTorchOnCamera1 is set, opens the camera if
     * needed, re-reads its parameters, sets FLASH_MODE_OFF and stops the preview.
     */
    fun turnOffFlash() {
        try {
            if (isTorchOnCamera1) {
                if (this.camera == null || cameraParameters == null) {
                    openCamera()
                }
                cameraParameters = camera!!.parameters
                cameraParameters!!.flashMode = Camera.Parameters.FLASH_MODE_OFF
                camera!!.parameters = cameraParameters
                camera!!.stopPreview()
                isTorchOnCamera1 = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Legacy-camera torch on: it returns early if already lit, otherwise sets FLASH_MODE_TORCH,
     * starts the preview and marks isTorchOnCamera1; failures are logged.
     */
    fun turnOnFlash() {
        try {
            if (isTorchOnCamera1) {
                return
            }
            if (this.camera == null || cameraParameters == null) {
                openCamera()
            }
            cameraParameters = camera!!.parameters
            cameraParameters!!.flashMode = Camera.Parameters.FLASH_MODE_TORCH
            camera!!.parameters = cameraParameters
            camera!!.startPreview()
            isTorchOnCamera1 = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Damped cosine easing, f(t) = 1 − e^(−t/amplitude) · cos(frequency · t): it overshoots past 1
     * and settles towards it. amplitude acts as the decay time and must be non-zero, or the
     * exponent becomes infinite or NaN.
     */
    class MyBounceInterpolator(
        previewSetActivity: Ios_Preview_Set_Activity?,
        amplitude: Double,
        frequency: Double
    ) :
        Interpolator {
        private var mAmplitude = 0.0
        private var mFrequency = 0.0

        /**
         * Example with amplitude 0.2 and frequency 20: t = 0 gives 0; t = 0.1 gives 1 − 0.607 ×
         * cos 2 ≈ 1.25, an overshoot; t = 1 gives 1 − 0.0067 × cos 20 ≈ 0.997.
         */
        override fun getInterpolation(time: Float): Float {
            return (-1 * Math.pow(
                Math.E,
                -time / mAmplitude
            ) * cos(mFrequency * time) + 1).toFloat()
        }

        init {
            mAmplitude = amplitude
            mFrequency = frequency
        }
    }

    companion object {
        /**
         * Both goBack functions forward to onBackPressed, so they share its file cleanup, torch
         * stop and player release.
         */
        @SuppressLint("ObsoleteSdkInt")
        @JvmStatic
        @RequiresApi(VERSION_CODES.ICE_CREAM_SANDWICH)
        fun goBackOnClick(activity: Ios_Preview_Set_Activity, view: View)
        {
            activity.onBackPressed()
        }
        @SuppressLint("ObsoleteSdkInt")
        @JvmStatic
        @RequiresApi(VERSION_CODES.ICE_CREAM_SANDWICH)
        fun goBackOnBackButton(activity: Ios_Preview_Set_Activity, view: View)
        {
            activity.onBackPressed()
        }
        /**
         * Flips isBlurred and its label. Non-custom themes blur through the player view, and
         * custom ones through setBlur on the background image.
         */
        @SuppressLint("ObsoleteSdkInt")
        @JvmStatic
        @RequiresApi(VERSION_CODES.ICE_CREAM_SANDWICH)
        fun toggleBlur(activity: Ios_Preview_Set_Activity, view: View)
        {
            activity.isBlurred = !activity.isBlurred
            activity.txt_blur!!.text = if (activity.isBlurred) "Unblur" else "Blur"

            if (!activity.isCustom) {
                activity.player_videoView!!.setBlur(activity.isBlurred, activity)
            } else {
                activity.setBlur(activity.isBlurred)
            }
        }
        /**
         * For "checkNum", shows "Current Applied Theme" if this theme is already the saved one,
         * and opens the all-or-individual dialog otherwise. For a specific contact, it stores
         * checkBlurValue's path under contactKey in "VideoSave", shows a toast and then a success
         * SweetAlertDialog.
         */
        @SuppressLint("ObsoleteSdkInt")
        @JvmStatic
        @RequiresApi(VERSION_CODES.ICE_CREAM_SANDWICH)
        fun applyTheme(activity: Ios_Preview_Set_Activity, view: View) {
            try {
                if (activity.contactKey == "checkNum") {
                    // isThemeSet is read with !!, so onCreate must have assigned it.
                    if (activity.isThemeSet!!) {
                        if (activity.savedThemeData == activity.thumbPath
                        ) {
                            activity.txt_setPre!!.text = "Current Theme"
                            Toast.makeText(
                                activity.context,
                                "Current Applied Theme",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            activity.dialog_Contact()
                        }
                    } else {
                        activity.dialog_Contact()
                    }

                } else {
                    activity.txt_setPre!!.text = "Apply"
                    // Here the blur copy sits beside videoPath rather than in appDir:
                    // /x/y/photo.jpg gives /x/y/photo_blur.jpg, unlike the appDir paths in
                    // DonePreview and onActivityResult.
                    val path = activity.checkBlurValue(
                        File(
                            activity.videoPath!!.replace(".jpg", "_blur.jpg")
                        ).absolutePath)
                    val editor = activity.getSharedPreferences(
                        "VideoSave",
                        MODE_PRIVATE
                    ).edit()
                    editor.putString(activity.contactKey, path)
                    editor.apply()
                    editor.commit()

                    if (activity.extension == ".jpg")
                        Toast.makeText(
                            activity,
                            "Image is set Successfully",
                            Toast.LENGTH_SHORT
                        ).show()
                    else
                        Toast.makeText(
                            activity,
                            "Video is set Successfully",
                            Toast.LENGTH_SHORT
                        ).show()

                    val settingsData: SharedPreferences =
                        activity.getSharedPreferences("VideoSave", MODE_PRIVATE)
                    val all = settingsData.getString(activity.contactKey, null)
                    val map = settingsData.all
                    for ((key, value) in map) {
                        ("$key: $value")
                    }
                    val pDialog = SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                    pDialog.setTitleText("Color Theme!")
                        .setContentText("Your Theme Set Successfully!")
                        .show()
                    val handl: Handler = Handler()
                    // After 1000 ms, a SwitchRunnable holding tag 15 and the dialog is run;
                    // DismissListener with tag 1 receives the dialog's dismissal.
                    handl.postDelayed(SwitchRunnable(15, pDialog), 1000)
                    pDialog.setOnDismissListener(DismissListener(1, activity))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * Dismisses only while the dialog is showing, so a call after it has already closed does
         * nothing.
         */
        @JvmStatic
        fun dismissIfShowing(sweetAlertDialog: SweetAlertDialog) {
            if (sweetAlertDialog.isShowing) {
                sweetAlertDialog.dismiss()
            }
        }
        /**
         * Hides both panels with the slide-out animations when they are visible, and otherwise
         * reveals them with slideright and slideDown. It acts only when ll_back and ll_bottom have
         * the same visibility, so a half-shown state is left as is.
         */
        @SuppressLint("ObsoleteSdkInt")
        @JvmStatic
        @RequiresApi(VERSION_CODES.ICE_CREAM_SANDWICH)
        fun togglePanel(activity: Ios_Preview_Set_Activity, view: View) {
            if (activity.isPanelVisible!!) {
                if (activity.ll_back!!.visibility == View.VISIBLE && activity.ll_bottom!!.visibility == View.VISIBLE) {
                    activity.ll_back!!.visibility = View.GONE
                    activity.ll_bottom!!.visibility = View.GONE
                    activity.ll_bottom!!.startAnimation(activity.SlideToDown())
                    activity.ll_back!!.startAnimation(activity.outToLeftAnimation())
                    activity.isPanelVisible = false
                }
            } else if (activity.ll_back!!.visibility == View.GONE && activity.ll_bottom!!.visibility == View.GONE) {
                activity.ll_back!!.visibility = View.VISIBLE
                activity.ll_bottom!!.visibility = View.VISIBLE

                activity.ll_back!!.startAnimation(activity.slideright)
                activity.ll_bottom!!.startAnimation(activity.slideDown)

                activity.isPanelVisible = true
            }
        }
        @JvmStatic
        fun applyBlurBitmap(activity: Ios_Preview_Set_Activity, fastBlurMap: Bitmap) {
            activity.showBlurredImage(fastBlurMap)
        }
        /**
         * Decodes and blurs videoPath on the calling thread; only the hand-off through
         * DispatchRunnable2 with tag 13 reaches the UI thread.
         */
        @JvmStatic
        fun blurInBackground(activity: Ios_Preview_Set_Activity) {
            val blurBitmap: Bitmap? = Ios_Blur_Image.fastblur(BitmapFactory.decodeFile(activity.videoPath))
            activity.runOnUiThread(DispatchRunnable2(13, activity, blurBitmap))
        }
        /**
         * Pauses the preview and sets "checkAllConService" before checking whether the app is
         * default, so the flag is set even when only the default-app prompt opens. If the app is
         * default, it stops the torch, applies the theme globally and closes the dialog.
         */
        @JvmStatic
        fun applyToAllContacts(
            activity: Ios_Preview_Set_Activity,
            updateDialog: Dialog,
            view: View
        ) {
            activity.player_videoView!!.onPause()
            activity.mPreference!!.setBoolean("checkAllConService", true)

            if (!(Ios_Utility.isAppDefaultSet(activity))) {
                Ios_Utility.openDefaultAppDialog(activity)
            } else {
                activity.FlashOff()
                activity.DonePreview()
                activity.setResult(RESULT_OK)
                updateDialog.dismiss()
            }
        }
        /**
         * Pauses playback and stops the torch. When Ios_Utility.isAppDefaultSet is true, it opens
         * Ios_ContactList_Activity with videoPath under "SetVideoURI" and RequestCode, whose
         * result onActivityResult handles.
         */
        @JvmStatic
        fun chooseIndividualContacts(
            activity: Ios_Preview_Set_Activity,
            updateDialog: Dialog,
            view: View
        ) {
            activity.player_videoView!!.onPause()
            activity.FlashOff()

            if (!(Ios_Utility.isAppDefaultSet(activity))) {
                Ios_Utility.openDefaultAppDialog(activity)
            } else {
                activity.FlashOff()
                activity.startActivityForResult(
                    Intent(activity, Ios_ContactList_Activity::class.java)
                        .putExtra("SetVideoURI", activity.videoPath), activity.RequestCode
                )
                updateDialog.dismiss()
            }
        }
        /**
         * Sets the source again after the player resumes: thumbnails containing "IOSDefault.jpg"
         * use the fixed android.resource URI, and others use videoPath with the current blur flag.
         * The zoom resize mode is applied each time.
         */
        @JvmStatic
        fun resumeVideo(activity: Ios_Preview_Set_Activity) {
            activity.player_videoView!!.onResume()
            if (activity.thumbPath != null && activity.thumbPath!!.contains("IOSDefault.jpg")) {
                activity.player_videoView!!.setRawVideoPath("android.resource://" + activity.packageName + "/2131886080", activity)
            } else {
                activity.player_videoView!!.setVideoPath(activity.videoPath, activity.isBlurred)
            }
            activity.player_videoView!!.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        }
        /**
         * Both settings functions open this app's system details screen in a new task.
         */
        @JvmStatic
        fun openAppSettingsFromPrompt(activity: Ios_Preview_Set_Activity, dialog: DialogInterface?, which: Int) {
            activity.startActivity(
                Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + activity.getPackageName())
                )
                    .addCategory("android.intent.category.DEFAULT").setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
            )
        }
        /**
         * Closes the activity when the dialog it is attached to is dismissed.
         */
        @JvmStatic
        fun finishOnDismiss(activity: Ios_Preview_Set_Activity, dialog: DialogInterface?) {
            activity.finish()
        }
        @JvmStatic
        fun openAppSettingsFromRetry(activity: Ios_Preview_Set_Activity, dialog: DialogInterface?, which: Int) {
            activity.startActivity(
                Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + activity.getPackageName())
                )
                    .addCategory("android.intent.category.DEFAULT").setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
            )
        }
    }
}
