/*
 * Lets the user pick one image from the device's MediaStore in a grid grouped by folder, and
 * returns its content URI to the caller as an activity result. onCreate builds the grid, an
 * adapter that starts empty and the lazily made folder popup, then checks read permission; the
 * scan starts there or from onRequestPermissionsResult. LoadFolderAndImages fills the shared
 * Ios_Folder_Content on an io thread, with index 0 holding every image and one folder per parent
 * directory, and onComplete hands folder 0 to the adapter on the main thread. A folder callback
 * swaps the adapter's list, and the adapter's onClick checks that the image decodes before
 * finishing with RESULT_OK.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.Gallery.Ios_Drag_Select_Rv
import com.ralvanix.infotech.iDialer.Gallery.Ios_Folder_Content
import com.ralvanix.infotech.iDialer.Gallery.Ios_Folder_Item
import com.ralvanix.infotech.iDialer.Gallery.Ios_Folder_Popup_Dialog
import com.ralvanix.infotech.iDialer.Gallery.Ios_ImageItem
import com.ralvanix.infotech.iDialer.Gallery.Ios_Image_Content
import com.ralvanix.infotech.iDialer.Gallery.Ios_Image_rv_Adapter
import com.ralvanix.infotech.iDialer.Gallery.LayoutMarginDecoration
import com.ralvanix.infotech.iDialer.Gallery.onClick_Folder
import com.ralvanix.infotech.iDialer.Gallery.onClick_Image
import com.ralvanix.infotech.iDialer.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileDescriptor

/**
 * Implements the image, folder and adapter click callbacks itself, which is why the adapter is
 * built with this passed in twice.
 */
class Ios_Image_Select_Activity : AppCompatActivity(), onClick_Image, onClick_Folder,
    Ios_Image_rv_Adapter.ClickListener {
    var iosImageRvAdapter: Ios_Image_rv_Adapter? = null
    var rv_drag_image: Ios_Drag_Select_Rv? = null
    var txt_empty_image: TextView? = null
    var ll_all_select: LinearLayout? = null
    var ll_back: LinearLayout? = null
    var txt_short_image: TextView? = null
    /**
     * Stays null until the title label is first tapped; OnFolderChange dereferences it with !!, so
     * it relies on the popup existing before any folder callback arrives.
     */
    private var mIosFolderPopupDialog: Ios_Folder_Popup_Dialog? = null
    /**
     * Path of the folder now shown; it starts null, so the first chosen folder with a non-null
     * stringPath always counts as a change.
     */
    private var string_current_Path: String? = null
    /**
     * Written by the scan on an io thread and read on the main thread by onComplete, the popup and
     * OnFolderChange.
     */
    var iosFolderContent: Ios_Folder_Content? = null
    /**
     * Banner_Ad_Service.instance!! throws if the singleton has not been created.
     */
    private fun Banner_Ad() {
        val banner_ad_service: Banner_Ad_Service = Banner_Ad_Service.instance!!
        val rl_MainLay = findViewById<RelativeLayout>(R.id.adView)
        val llMainLay = findViewById<LinearLayout>(R.id.banner_container)
        banner_ad_service.show_Banner(this@Ios_Image_Select_Activity, rl_MainLay, llMainLay)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_image_select)
        Banner_Ad()
        getSupportActionBar()?.hide()
        getIntent()
        iosFolderContent = Ios_Folder_Content()
        val iosImageContent = Ios_Image_Content()
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        txt_empty_image = findViewById<View>(R.id.txt_empty_image) as TextView?
        rv_drag_image = findViewById(R.id.rv_drag_image)
        ll_all_select = findViewById<LinearLayout>(R.id.ll_all_select)
        txt_short_image = findViewById<View>(R.id.txt_short_image) as TextView?
        ll_back = findViewById<View>(R.id.ll_back) as LinearLayout?
        ll_back!!.setOnClickListener { onBackPressed() }
        // The same iosImageContent instance is handed to the adapter, so the grid and the adapter
        // work on one object.
        rv_drag_image!!.setImageListContent(iosImageContent)
        var columns = 3
        // The mask keeps only the screen size bits, so large and xlarge screens get 4 columns and
        // the rest 3.
        if (resources
                .configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            >= Configuration.SCREENLAYOUT_SIZE_LARGE
        ) {
            columns = 4
        }
        rv_drag_image!!.setLayoutManager(GridLayoutManager(this, columns))
        // Spacing scales with the column count: 15 for 3 columns, 20 for 4, used both between
        // items and as the grid's padding.
        val spanSpacing = 5 * columns
        val margin: LayoutMarginDecoration = spanSpacing.let { LayoutMarginDecoration(columns, it) }
        margin.setPadding(rv_drag_image!!, spanSpacing)
        rv_drag_image!!.addItemDecoration(margin)
        // The adapter starts with an empty list; images reach it only in onComplete or
        // OnFolderChange.
        iosImageRvAdapter = Ios_Image_rv_Adapter(
            this,
            ArrayList(), iosImageContent,
            this, this
        )
        rv_drag_image!!.setAdapter(iosImageRvAdapter)
        // The label matches the name given to folder 0 by the scan.
        txt_short_image!!.setText("All Images")
        txt_short_image!!.setOnClickListener {
            // Toggle the folder chooser popup, creating it on first use
            if (mIosFolderPopupDialog == null) {
                mIosFolderPopupDialog = Ios_Folder_Popup_Dialog()
                // The popup gets the shared folder content, so it reflects whatever folders the
                // scan has added by then.
                mIosFolderPopupDialog!!.initPopupWindow(this@Ios_Image_Select_Activity, iosFolderContent!!)
            }
            // Shown against ll_all_select at the bottom with a horizontal offset of 10.
            if (mIosFolderPopupDialog!!.isShowing) mIosFolderPopupDialog!!.dismiss() else mIosFolderPopupDialog!!.showAtLocation(
                ll_all_select,
                Gravity.BOTTOM,
                10,
                0
            )
        }
        txt_short_image!!.setText("All Images")
        requestReadStorageRuntimePermission()
    }

    private val MY_PERMISSIONS_REQUEST_STORAGE_CODE: Int = 197



    fun requestReadStorageRuntimePermission() {
        // Loading starts here only when read permission is already held. Otherwise the system
        // dialog is shown with request code 197, and onRequestPermissionsResult starts it.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(permission),
                this.MY_PERMISSIONS_REQUEST_STORAGE_CODE
            )
        } else {
            LoadFolderAndImages()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The scan that onCreate could not start begins once the system dialog grants the permission.
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) LoadFolderAndImages()
    }

    /**
     * Columns requested from MediaStore; the scan loop reads only _ID, DATA, DISPLAY_NAME and
     * DATE_ADDED.
     */
    val projections = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.TITLE,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.DESCRIPTION,
        MediaStore.Images.Media.IS_PRIVATE,
        MediaStore.Images.Media.LATITUDE,
        MediaStore.Images.Media.LONGITUDE,
        MediaStore.Images.Media.MINI_THUMB_MAGIC,
        MediaStore.Images.Media.ORIENTATION,
        MediaStore.Images.Media.PICASA_ID
    )

    fun LoadFolderAndImages() {
        // The single empty string only triggers flatMap, so the query runs on the io scheduler set
        // by subscribeOn.
        Observable.just<String>("")
            .flatMap(object : Function<String, ObservableSource<out Ios_ImageItem>> {
                @Throws(Throwable::class)
                override fun apply(s: String): ObservableSource<out Ios_ImageItem> {
                    // Rows come newest first by DATE_ADDED, and images are added to folders in
                    // that row order.
                    val cursor = contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections,
                        null, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
                    )
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // Column indexes are looked up once, before the loop walks the rows.
                            val columnID = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                            val columnPath =
                                cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                            val columnName = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
                            val columnDateAdded =
                                cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)
                            var allImageFolder: Ios_Folder_Item? = null
                            do {
                                val id = cursor.getInt(columnID)
                                val path = cursor.getString(columnPath)
                                // Builds the content URI from the row id, e.g. id 42 gives
                                // EXTERNAL_CONTENT_URI followed by /42; this string identifies the
                                // image and is the cover of a new folder.
                                val uri = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    id.toString()
                                ).toString()
                                val name = cursor.getString(columnName)
                                val dateAdded = cursor.getLong(columnDateAdded)
                                // Rows whose DATA file no longer exists on disk are skipped and
                                // appear in no folder.
                                if (File(path).exists()) {
                                    val imageItem = Ios_ImageItem(
                                        name, uri, dateAdded
                                    )
                                    // The first kept row creates "All Images" at index 0, selects
                                    // it and uses its URI as the cover; later rows find FOLDERS
                                    // non-empty and keep adding to the same local reference.
                                    if (iosFolderContent!!.FOLDERS.size == 0) {
                                        iosFolderContent!!.int_selectedFolder = 0
                                        allImageFolder = Ios_Folder_Item(
                                            "All Images", "All Images", uri
                                        )
                                        iosFolderContent!!.addItem(allImageFolder)
                                    }
                                    // allImageFolder is set only when FOLDERS was empty, so if
                                    // FOLDERS already held entries when the scan began, the ?.
                                    // skips this add.
                                    allImageFolder?.addImageItem(imageItem)
                                    // The parent directory's absolute path is the folder key; a
                                    // path seen for the first time makes a new folder named by its
                                    // last segment, e.g. /storage/emulated/0/DCIM/Camera gives
                                    // Camera.
                                    val parentPath = File(path).parentFile?.absolutePath
                                    var fileItem = iosFolderContent!!.getItem(
                                        parentPath
                                    )
                                    if (fileItem == null) {
                                        fileItem = Ios_Folder_Item(
                                            getLastPathSegment(
                                                parentPath
                                            )!!, parentPath!!, uri
                                        )
                                        iosFolderContent!!.addItem(fileItem)
                                    }
                                    fileItem.addImageItem(imageItem)
                                }
                            } while (cursor.moveToNext())
                            cursor.close()
                        }
                    }
                    // Emits nothing, so onNext never runs; the scan's result travels only through
                    // iosFolderContent, which onComplete reads.
                    return Observable.fromIterable(ArrayList<Ios_ImageItem>())
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Ios_ImageItem> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(imageItem: Ios_ImageItem) {
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {
                    // Runs on the main thread after the scan, so the adapter gets the whole "All
                    // Images" folder (index 0) once nothing adds to it any more. The empty-state
                    // text replaces the grid only when no image was added.
                    if (iosFolderContent!!.FOLDERS.size > 0) iosImageRvAdapter!!.addAll(iosFolderContent!!.FOLDERS[0].arrayList)
                    if (iosImageRvAdapter!!.itemCount == 0) {
                        txt_empty_image!!.visibility = View.VISIBLE
                        rv_drag_image!!.visibility = View.GONE
                    }
                }
            })
    }

    override fun onImageItemInteraction(item: Ios_ImageItem?) {
    }


    /**
     * The item argument is ignored; OnFolderChange reads the selection from iosFolderContent
     * instead.
     */
    override fun onFolderItemInteraction(item: Ios_Folder_Item?) {
        OnFolderChange()
    }

    /**
     * Closes the popup and reloads the grid only when the selected folder's path differs from the
     * one shown, so picking the current folder just dismisses the popup.
     */
    fun OnFolderChange() {
        mIosFolderPopupDialog!!.dismiss()
        val folderItem = iosFolderContent!!.selectedFolder!!
        if (!TextUtils.equals(folderItem.stringPath, string_current_Path)) {
            string_current_Path = folderItem.stringPath
            txt_short_image!!.text = folderItem.stringName
            // Gives the adapter the folder's full image list and then redraws the whole grid.
            iosImageRvAdapter!!.addAll(folderItem.arrayList)
            rv_drag_image!!.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * A URI that fails the decode check only shows a toast and keeps the activity open; otherwise
     * the URI string goes back under "selector_results" with "isArray" false.
     */
    override fun onClick(imageUri: String?) {
        if(isNUllBitmap(Uri.parse(imageUri), this@Ios_Image_Select_Activity)){
           Toast.makeText(this@Ios_Image_Select_Activity, "Image is corrupted", Toast.LENGTH_SHORT).show()
        }else {
            val intent = Intent()
            intent.putExtra("selector_results", imageUri)
            intent.putExtra("isArray", false)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Back always ends the activity with RESULT_CANCELED and no data.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns true when the image cannot be used: inJustDecodeBounds reads only the header, so a
     * result of 0 by 0 or a negative size means it did not decode, and any exception, such as a
     * null URI or a file that cannot be opened, also gives true.
     */
    fun isNUllBitmap(imageUri: Uri?, context: Activity): Boolean {
        return try {
            val parcelFileDescriptor: ParcelFileDescriptor = context.contentResolver.openFileDescriptor(imageUri!!, "r")!!
            val fileDescriptor: FileDescriptor = parcelFileDescriptor.getFileDescriptor()
            val options: BitmapFactory.Options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            options.outWidth <= 0 || options.outHeight <= 0
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Null or empty input gives ""; trailing empty parts are dropped, so "a/b/" gives "b", and "/"
     * splits into two empty strings that are both dropped, giving "".
     */
    fun getLastPathSegment(path: String?): String? {
        if (path.isNullOrEmpty()) return ""
        val split = Regex("/").split(path, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (split.size > 0) split[split.size - 1] else ""
    }

}
