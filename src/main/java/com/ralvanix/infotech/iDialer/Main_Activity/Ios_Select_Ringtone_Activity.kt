/*
 * Lets the user pick a device audio clip as a ringtone. onCreate builds an empty list and starts a
 * background MediaStore scan. The scan posts one row per clip longer than five seconds to the
 * adapter on the UI thread, then runs a final empty-state check. Tapping a row copies that clip
 * into the app's files directory on another thread. On success the copy's absolute path is saved
 * under a preference key and the activity closes with RESULT_OK; on failure a toast is shown.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.infotech.iDialer.Adapter.Ios_Audio_Adapter
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_Audio_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.services.Ios_Notification_Service
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Ios_Select_Ringtone_Activity : AppCompatActivity() {

    private lateinit var ll_back: LinearLayout
    private lateinit var rv_ringtone: RecyclerView
    private lateinit var txt_ringtone_empty: TextView
    private lateinit var cv_ringtone: CardView
    private lateinit var savePreference: Save_Preference
    private lateinit var audio_adapter: Ios_Audio_Adapter

    /**
     * Requires Banner_Ad_Service.instance to be set before this activity starts, since the !!
     * throws otherwise; it only needs the layout to be set already.
     */
    private fun Banner_Ad() {
        val banner_ad_service = Banner_Ad_Service.instance!!
        val adView = findViewById<RelativeLayout>(R.id.adView)
        val banner_container = findViewById<LinearLayout>(R.id.banner_container)
        banner_ad_service.show_Banner(this, adView, banner_container)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_select_ringtone)
        Banner_Ad()

        ll_back = findViewById(R.id.ll_back)
        txt_ringtone_empty = findViewById(R.id.txt_ringtone_empty)
        rv_ringtone = findViewById(R.id.rv_ringtone)
        cv_ringtone = findViewById(R.id.cv_ringtone)
        savePreference = Save_Preference(this)

        ll_back.setOnClickListener { onBackPressed() }

        rv_ringtone.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        // The adapter is created empty before getAudioFiles runs, because the scan thread posts
        // its rows into it.
        audio_adapter = Ios_Audio_Adapter(this, ArrayList()) { audio_model: Ios_Audio_Model ->
            // Copy the chosen audio into app storage off the main thread
            Thread {
                // The name is fixed apart from the clip's extension, so a later pick with the same
                // extension overwrites the earlier copy, for example fake_ring_tone.mp3.
                val outputFile = File(filesDir, "fake_ring_tone" + audio_model.stringExtension)
                val success = copyFileToInternal(audio_model.uri!!, outputFile)
                // The result goes back to the UI thread because setMusicAdapters shows toasts,
                // sets the result and finishes the activity.
                runOnUiThread { setMusicAdapters(success, outputFile) }
            }.start()
        }
        rv_ringtone.setAdapter(audio_adapter)
        getAudioFiles()

    }

    internal fun copyFileToInternal(uri: Uri, outputFile: File): Boolean {
        // The audio is written to a temporary file that replaces any previous copy only once it is
        // complete. If the copy then fails, the saved preference still
        // points at the old path, because it is only updated on success.
        val tempFile = File(outputFile.path + ".tmp")
        if (tempFile.exists()) {
            tempFile.delete()
        }
        try {
            // A null stream from the resolver counts as failure before any temp file is created.
            val inputStream = contentResolver.openInputStream(uri) ?: return false
            inputStream.use { input ->
                FileOutputStream(tempFile).use { output ->
                    val buffer = ByteArray(1024)
                    // read returns -1 at end of stream, which ends the loop; data moves in chunks
                    // of up to 1024 bytes.
                    var len = input.read(buffer)
                    while (len > 0) {
                        output.write(buffer, 0, len)
                        len = input.read(buffer)
                    }
                }
            }
            // The method returns whatever renameTo reports, so a failed rename also yields false.
            return tempFile.renameTo(outputFile)
        } catch (e: IOException) {
            e.printStackTrace()
            tempFile.delete()
            return false
        }
    }

    /**
     * On success the preference is written before setResult and finish, so it already holds the
     * new path when the activity closes; on failure the activity stays open for another pick.
     */
    internal fun setMusicAdapters(success: Boolean, outputFile: File) {
        if (success) {
            Ios_Notification_Service.removeFakeNotification(this, savePreference)
            savePreference.setString("PREF_FC_RINGTONE", outputFile.absolutePath)
            setResult(RESULT_OK)
            finish()
        } else {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

    // Scans device audio on a background thread and adds clips longer than five seconds
    private fun getAudioFiles() {
        Thread {
            val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            // A null projection returns every column, and the rows are sorted by title, ignoring
            // case.
            val cursor = contentResolver.query(uri, null, null, null, "title COLLATE NOCASE ASC")
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val id = cursor.getInt(cursor.getColumnIndex("_id"))
                    val data = cursor.getColumnIndex("_data")
                    val title = cursor.getColumnIndex("title")
                    val file_path = cursor.getString(data)
                    val audiu_title = cursor.getString(title)
                    // The row's content URI is the collection URI plus its _id, and it is what the
                    // copy later opens; _data only supplies the extension.
                    val uri_audio = Uri.withAppendedPath(uri, "" + id)
                    val mmr = MediaMetadataRetriever()
                    try {
                        mmr.setDataSource(this, uri_audio)
                        // The extracted value is parsed as milliseconds; a missing or non-numeric
                        // value throws, and the catch below skips that row.
                        val duration = mmr.extractMetadata(9).toLong()
                        // Whole seconds are compared, so 5999 ms gives 5 and is dropped, while
                        // 6000 ms gives 6 and is kept.
                        if (getSeconds(duration) > 5) {
                            val string_duration = convertMillieToHMmSsNew(duration)
                            runOnUiThread { getAudioFiless(audiu_title, string_duration, file_path, uri_audio) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        mmr.release()
                    }
                } while (cursor.moveToNext())
            }
            cursor?.close()
            // This is posted from the same thread after every row's post, so the empty check runs
            // only after all rows have been added.
            runOnUiThread { getAudioListAdapter() }
        }.start()
    }

    private fun getAudioFiless(str_audiu_title: String, str_audio_duration: String, str_ext: String, uri_audio: Uri) {
        val audio_model = Ios_Audio_Model()
        audio_model.stringAudioTitle = str_audiu_title
        audio_model.audioDuration = str_audio_duration
        // The extension keeps its dot, so "/music/song.mp3" gives ".mp3". A path without a
        // dot gives an empty extension.
        val dot = str_ext.lastIndexOf(".")
        val str_ext2 = if (dot >= 0) str_ext.substring(dot) else ""
        audio_model.stringExtension = str_ext2
        audio_model.uri = uri_audio
        // The scan thread can outlive the activity, so rows that arrive after it is destroyed are
        // dropped.
        if (!isDestroyed) {
            audio_adapter.addNewSong(audio_model)
        }
    }

    private fun getAudioListAdapter() {
        if (!isDestroyed) {
            // Only the empty case changes visibility; a non-empty list keeps the layout's own
            // visibility settings.
            if (audio_adapter.getItemCount() == 0) {
                txt_ringtone_empty.setVisibility(View.VISIBLE)
                rv_ringtone.setVisibility(View.GONE)
                cv_ringtone.setVisibility(View.GONE)
            }
        }
    }

    companion object {

        /**
         * For example, 3725000 ms gives 1 h, 2 min and 5 s, so "01:02:05", and 125000 ms has no
         * hours, so "02:05". Hours wrap at 24, so 25 h shows as 01.
         */
        fun convertMillieToHMmSsNew(millie: Long): String {
            val seconds = millie / 1000 % 60
            val minutes = millie / 1000 / 60 % 60
            val hours = millie / 1000 / 3600 % 24
            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }

        /**
         * Integer division drops the fractional second before the value is narrowed to Int.
         */
        fun getSeconds(milisecond: Long): Int {
            return (milisecond / 1000).toInt()
        }
    }
}
