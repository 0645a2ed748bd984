/*
 * Previews an incoming-call screen themed for one contact, using the background path, number and
 * name from the launching intent. onCreate shows the contact photo and picks the answer control
 * from saved icon preferences: a slider, or an accept/decline image pair. It shows the background
 * as video or as a still image. Change-theme either returns the number with result 902 or starts a
 * gallery pick, then a 9:16 crop, then Ios_Preview_Set_Activity. Remove-theme deletes the
 * contact's "VideoSave" entry. The lifecycle callbacks forward to the player view.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.ralvanix.infotech.iDialer.Ads.Interstitial_Ad_Service
import com.ralvanix.infotech.iDialer.Pure_Player_View.Ios_Player_View
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ncorti.slidetoact.SlideToActView
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File

class Ios_Individual_Preview_Activity : AppCompatActivity() {

    /**
     * Row holding iv_accept and iv_decline; it is shown instead of the slider once a non-default
     * pickup icon is saved.
     */
    var ll_btn_ind: LinearLayout? = null
    /**
     * Contact number from the "ContNumber" extra; it is the key removed from "VideoSave" and is
     * sent back under "ContactNumber".
     */
    var stringj: String? = null
    var stringk: String? = null
    var iv_accept: ImageView? = null
    var iv_decline: ImageView? = null
    /**
     * Background path from the "VideoPath" extra: a ".mp4" suffix selects the video player, an
     * "android.resource" prefix selects the bundled default drawable, and anything else is parsed
     * as an image Uri.
     */
    var stringi: String? = null
    var ivBack: ImageView? = null
    var player_videoWallpaper: Ios_Player_View? = null
    var cv_changeTheme: CardView? = null
    var cv_removeTheme: CardView? = null
    var txt_number_ind: TextView? = null
    var txt_name_ind: TextView? = null
    var user_img: CircleImageView? = null
    var slide_to_answerInd: SlideToActView? = null

    var preference: Save_Preference? = null


    /**
     * Still-image background, used whenever stringi does not end in ".mp4".
     */
    var iv_indThemeBG: ImageView? = null


    /**
     * Builds a bottom sheet with three actions; if any of the three views is missing, the !!
     * throws and the empty catch means the sheet never appears.
     */
    private fun changeThemeIndividual() {
        try {
            val layout = layoutInflater.inflate(R.layout.layout_change_theme, null)
            val dialog = BottomSheetDialog(this, R.style.SheetDialog)
            dialog.setContentView(layout)

            val ll_themes: View = dialog.findViewById<View>(R.id.ll_themes)!!
            ll_themes.setOnClickListener {
                val returnIntent = Intent()
                returnIntent.putExtra("ContactNumber", stringj)
                // Closes the preview and hands the contact number back to the caller under result
                // code 902, leaving theme selection to the caller.
                setResult(902, returnIntent)
                finish()

            }
            val ll_diy_Photo: View = dialog.findViewById<View>(R.id.ll_diy_Photo)!!
            ll_diy_Photo.setOnClickListener { galleryImage() }

            val iv_close: View = dialog.findViewById<View>(R.id.iv_close)!!
            iv_close.setOnClickListener { dialog.dismiss() }

            dialog.show()
        } catch (e: Exception) {
        }
    }


    /**
     * Request code 40 is what onActivityResult matches to start cropping the picked image.
     */
    fun galleryImage() {
        val i = Intent(Intent.ACTION_PICK)
        i.type = "image/*"
        startActivityForResult(i, 40)
    }


    /**
     * Handles two steps in turn: request 40 is the gallery pick, and request 203 is the crop
     * screen's result, which is the request code CropImage's start uses.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 40 && resultCode == RESULT_OK) {
            var selectedImagePath: String? = null
            try {
                // The DATA column only checks that the picked item resolves to a file path; the
                // crop itself is given the original Uri.
                val filePath = arrayOf(MediaStore.Images.Media.DATA)
                val selectedImage: Uri? = data!!.data
                val c: Cursor? =
                    getContentResolver().query(selectedImage!!, filePath, null, null, null)
                if (c != null) {
                    // use closes the cursor. If the cursor is empty or lacks the column, getString
                    // throws and the catch below treats it as no image.
                    val picturePath: String? = c.use {
                        c.moveToFirst()

                        val columnIndex: Int = c.getColumnIndex(filePath[0])
                        c.getString(columnIndex)
                    }
                    selectedImagePath = picturePath
                    if (selectedImagePath != null) {
                        // The caller gets OK only when a crop is actually launched.
                        setResult(RESULT_OK)
                        // The crop is held to a 9:16 portrait ratio and written to a new temp file
                        // in filesDir, so each pick gets its own "fromCustom…jpg" name.
                        CropImage.activity(data.data)
                            .setAspectRatio(9, 16)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setOutputUri(Uri.fromFile(File.createTempFile("fromCustom", ".jpg", filesDir)))
                            .start(this@Ios_Individual_Preview_Activity)
                    } else {
                        setResult(RESULT_CANCELED)
                        Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    setResult(RESULT_CANCELED)
                    Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show()
                }
            } catch (e: java.lang.Exception) {
                // Any failure here, including no data or no Uri, sets the result to canceled and shows
                // the no-image toast.
                setResult(RESULT_CANCELED)
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show()
                return
            }
        }

        // A canceled crop matches here but skips the branch, so the preview stays open with
        // nothing changed.
        if (requestCode == 203) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                val resultUri = result.uri
                resultUri.path

                // Both the file path and the Uri of the crop are forwarded, together with ".jpg",
                // the custom flag and the contact number, so the next screen can apply the image
                // to this contact.
                val intent = Intent(this, Ios_Preview_Set_Activity::class.java)
                intent.putExtra("ImageCropPath", resultUri.path)
                intent.putExtra("ImageCropUri", resultUri)
                intent.putExtra("ext", ".jpg")
                intent.putExtra("custom", true)
                intent.putExtra("ContactNumber", stringj)
                // The next screen is opened through the interstitial ad service, not with
                // startActivity, and this preview then finishes.
                Interstitial_Ad_Service.getInstance()!!.open_activity(this, intent)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_individual_preview)

        try {
            // The three extras are read first because the photo lookup, labels, background choice
            // and later lifecycle callbacks all depend on them.
            stringi = intent.getStringExtra("VideoPath")
            stringj = intent.getStringExtra("ContNumber")
            stringk = intent.getStringExtra("ContName")


            player_videoWallpaper = findViewById(R.id.player_videoWallpaper)
            cv_changeTheme = findViewById(R.id.cv_changeTheme)
            cv_removeTheme = findViewById(R.id.cv_removeTheme)
            txt_number_ind = findViewById(R.id.txt_number_ind)
            user_img = findViewById(R.id.user_img)
            txt_name_ind = findViewById(R.id.txt_name_ind)
            ivBack = findViewById(R.id.ivBack)
            iv_indThemeBG = findViewById(R.id.iv_indThemeBG)
            iv_accept = findViewById(R.id.iv_accept)
            iv_decline = findViewById(R.id.iv_decline)
            slide_to_answerInd = findViewById(R.id.slide_to_answerInd)
            ll_btn_ind = findViewById(R.id.ll_btn_ind)


            preference = Save_Preference(this)
            txt_number_ind!!.text = stringj
            txt_name_ind!!.text = stringk
            // A photo URI for the number loads as a circle, falling back to icon_default on error;
            // with no URI, the default icon is set directly.
            val image: String? = Ios_Phone_Book.getDisplayImage(this, stringj)
            if (image != null) {
                Glide.with(applicationContext)
                    .load(image)
                    .circleCrop()
                    .error(R.drawable.icon_default)
                    .into(user_img!!)
            } else {
                user_img!!.setImageResource(R.drawable.icon_default)
            }

            // Both icon preferences fall back to "default", and only the pickup value decides
            // which answer control is shown.
            val ipickup: String? =
                preference!!.getString(Ios_Constant.cgreen, "default")
            val ihangup: String? =
                preference!!.getString(Ios_Constant.cred, "default")


            // For example, if cgreen still holds "default", the slider is shown and the button row
            // is hidden; any custom URI reverses that.
            if (ipickup!!.contains("default")) {

                slide_to_answerInd!!.visibility = View.VISIBLE
                ll_btn_ind!!.visibility = View.GONE

            } else {

                slide_to_answerInd!!.visibility = View.GONE
                ll_btn_ind!!.visibility = View.VISIBLE

            }
            // Resetting the slider once its completion animation ends lets it be slid again, since
            // this screen only previews the call.
            slide_to_answerInd!!.onSlideToActAnimationEventListener =
                object : SlideToActView.OnSlideToActAnimationEventListener {
                    override fun onSlideCompleteAnimationEnded(view: SlideToActView) {
                        slide_to_answerInd!!.resetSlider()
                    }

                    override fun onSlideCompleteAnimationStarted(
                        view: SlideToActView,
                        threshold: Float,
                    ) {
                    }

                    override fun onSlideResetAnimationEnded(view: SlideToActView) {
                    }

                    override fun onSlideResetAnimationStarted(view: SlideToActView) {
                    }
                }


            // With AnswerLeft true (the default), the pickup icon goes to iv_accept and the hangup
            // icon to iv_decline; with false, the two images swap places.
            if (preference!!.getBoolean("AnswerLeft", true)) {

                Glide.with(applicationContext)
                    .load(Uri.parse(ipickup))
                    .into(iv_accept!!)

                Glide.with(applicationContext)
                    .load(Uri.parse(ihangup))
                    .into(iv_decline!!)

            } else {

                Glide.with(applicationContext)
                    .load(Uri.parse(ihangup))
                    .into(iv_accept!!)

                Glide.with(applicationContext)
                    .load(Uri.parse(ipickup))
                    .into(iv_decline!!)

            }


            // This is the same three-way background choice that onResume repeats.
            if (stringi!!.endsWith(".mp4")) {
                player_videoWallpaper!!.setVideoPath(stringi!!, false)
                player_videoWallpaper!!.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                player_videoWallpaper!!.onStart()
            } else {
                player_videoWallpaper!!.visibility = View.GONE
                if (stringi!!.startsWith("android.resource")) {
                    iv_indThemeBG!!.setImageResource(R.drawable.default_theme)
                } else iv_indThemeBG!!.setImageURI(
                    Uri.parse(
                        stringi
                    )
                )
            }


            cv_changeTheme!!.setOnClickListener {
                changeThemeIndividual()

            }
            // Opens a title-less, transparent-background confirmation dialog; cancel only
            // dismisses it.
            cv_removeTheme!!.setOnClickListener {
                val dialog = Dialog(
                    this, androidx.appcompat.R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth
                )
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setCancelable(true)
                dialog.setContentView(R.layout.dialog_remove_theme)

                val ll_cancel_theme = dialog.findViewById<LinearLayout>(R.id.ll_cancel_theme)

                val ll_remove_theme = dialog.findViewById<LinearLayout>(R.id.ll_remove_theme)
                ll_remove_theme.setOnClickListener {
                    try {
                        val editorr: SharedPreferences.Editor =
                            getSharedPreferences("VideoSave", MODE_PRIVATE).edit()
                        // Removing the contact-number key from "VideoSave" clears this contact's
                        // theme; the activity then finishes without setting a result.
                        editorr.remove(stringj)
                        editorr.apply()
                        editorr.commit()
                        dialog.dismiss()
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                ll_cancel_theme.setOnClickListener { dialog.dismiss() }

                dialog.show()
            }
            // The back arrow follows the same path as the system back action.
            ivBack!!.setOnClickListener {
                onBackPressed()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lets the player view release its playback resources when the activity goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (player_videoWallpaper != null) {
            player_videoWallpaper!!.onDestroy()
        }
    }

    /**
     * Pauses the background video while the activity is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (player_videoWallpaper != null) {
            player_videoWallpaper!!.onPause()
        }
    }

    /**
     * onResume also runs right after onCreate, so on first display the video path and resize mode
     * are applied a second time after the player resumes.
     */
    override fun onResume() {
        super.onResume()
        if (player_videoWallpaper != null) {
            if (stringi!!.endsWith(".mp4")) {
                player_videoWallpaper!!.onResume()
                player_videoWallpaper!!.setVideoPath(stringi!!, false)
                player_videoWallpaper!!.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            } else {
                // For non-video backgrounds the player stays hidden and the still image is set
                // again, following the same rules as onCreate.
                player_videoWallpaper!!.visibility = View.GONE
                if (stringi!!.startsWith("android.resource")) {
                    iv_indThemeBG!!.setImageResource(R.drawable.default_theme)
                } else iv_indThemeBG!!.setImageURI(
                    Uri.parse(
                        stringi
                    )
                )
            }
        }
    }
}
