/*
 * Lets the user set how incoming caller names are spoken and writes each choice to Save_Preference
 * as soon as it changes; the two texts are the exception and are saved on pause and before a test.
 * onCreate reads every stored value into its view and wires listeners that write back. The
 * TextToSpeech engine is created last and reports readiness through TtsInitListener into
 * onTtsInit, which sets ttsReady. The test button speaks a sample only once the engine is ready,
 * and onDestroy shuts the engine down.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView

import com.google.android.material.slider.Slider
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.TtsInitListener
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility
import com.ralvanix.infotech.iDialer.Utill.Save_Preference

/**
 * Settings of the spoken caller name, kept in Save_Preference under the Ios_Utility PREF_CA_ keys
 * that Ios_TTS_Class reads: what to announce, in which ringer modes, the texts said before and
 * after, how many times, speech rate and pitch. cv_test speaks a sample with these settings.
 */
class Ios_Call_Announcer_Activity : AppCompatActivity() {

    var preference: Save_Preference? = null
    var tts: TextToSpeech? = null
    /**
     * False until onTtsInit reports success. A failed initialisation leaves it false, so the test
     * button only shows a toast.
     */
    var ttsReady = false
    var et_caller_before: EditText? = null
    var et_caller_after: EditText? = null
    var slider_caller_rate: Slider? = null
    var slider_caller_pitch: Slider? = null
    var txt_time_count: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_call_announcer)
        preference = Save_Preference(this)
        // Non-null local alias, used inside the count dialog's callback.
        val pref = preference!!
        bindSwitch(R.id.switch_caller_name, Ios_Utility.PREF_CA_SPEAK_NAME)
        bindSwitch(R.id.switch_caller_number, Ios_Utility.PREF_CA_SPEAK_UNKNOWN)
        bindSwitch(R.id.switch_caller_silent, Ios_Utility.PREF_CA_SPEAK_SILENT)
        bindSwitch(R.id.switch_caller_vibrate, Ios_Utility.PREF_CA_SPEAK_VIBRATE)
        et_caller_before = findViewById(R.id.et_caller_before)
        et_caller_after = findViewById(R.id.et_caller_after)
        et_caller_before!!.setText(pref.getString(Ios_Utility.PREF_CA_TXT_BEFORE, ""))
        et_caller_after!!.setText(pref.getString(Ios_Utility.PREF_CA_TXT_AFTER, "is calling"))
        slider_caller_rate = bindSlider(R.id.slider_caller_rate, Ios_Utility.PREF_CA_SPEECH_RATE)
        slider_caller_pitch = bindSlider(R.id.slider_caller_pitch, Ios_Utility.PREF_CA_SPEECH_PITCH)
        txt_time_count = findViewById(R.id.txt_time_count)
        // Shows the stored repeat count, or 1 when none is stored. The dialog offers 1 to 5.
        txt_time_count!!.text = pref.getInteger(Ios_Utility.PREF_CA_SPEAK_COUNT, 1).toString()
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.ll_caller_time).setOnClickListener {
            // The chosen string is stored as an int and shown as it is, e.g. choosing "3" stores
            // 3.
            Ios_Dialog.caller_time(this, arrayOf("1", "2", "3", "4", "5"), txt_time_count!!.text.toString()) { count ->
                pref.setInteger(Ios_Utility.PREF_CA_SPEAK_COUNT, count.toInt())
                txt_time_count!!.text = count
            }
        }
        findViewById<CardView>(R.id.cv_test).setOnClickListener { speakSample() }
        // Initialisation is asynchronous. Until the listener reports back, speakSample refuses to
        // speak.
        tts = TextToSpeech(this, TtsInitListener(0, this))
    }

    private fun bindSwitch(id: Int, key: String) {
        val switch = findViewById<SwitchCompat>(id)
        switch.isChecked = preference!!.getBoolean(key, false)
        switch.setOnCheckedChangeListener { _, checked -> preference!!.setBoolean(key, checked) }
    }

    private fun bindSlider(id: Int, key: String): Slider {
        val slider = findViewById<Slider>(id)
        // Clamped to 0.5..2.0, e.g. a stored 3.0 shows as 2.0 and the default 1.0 stays 1.0. The
        // clamped value is written back only if the slider moves.
        slider.value = preference!!.getFloat(key, 1.0f).coerceIn(0.5f, 2.0f)
        // Every change, including values reported mid-drag, is written at once.
        slider.addOnChangeListener { _, value, _ -> preference!!.putFloat(key, value) }
        return slider
    }

    private fun saveTexts() {
        preference!!.setString(Ios_Utility.PREF_CA_TXT_BEFORE, et_caller_before!!.text.toString())
        preference!!.setString(Ios_Utility.PREF_CA_TXT_AFTER, et_caller_after!!.text.toString())
    }

    /** Speaks "<before> John Appleseed <after>" once, with the chosen rate and pitch. */
    private fun speakSample() {
        // Saved first, so the texts persist even when the engine is not ready.
        saveTexts()
        if (!ttsReady) {
            Toast.makeText(this, "Text to speech is not ready", Toast.LENGTH_SHORT).show()
            return
        }
        // Rate and pitch come from the sliders, which hold the same values as the preferences
        // after any change.
        tts!!.setSpeechRate(slider_caller_rate!!.value)
        tts!!.setPitch(slider_caller_pitch!!.value)
        val text = et_caller_before!!.text.toString() + " John Appleseed " + et_caller_after!!.text.toString()
        // QUEUE_FLUSH drops a sample still being spoken, so repeated taps don't pile up. trim
        // removes the outer spaces when either text is empty.
        tts!!.speak(text.trim(), TextToSpeech.QUEUE_FLUSH, null, "announcer_test")
    }

    override fun onPause() {
        super.onPause()
        // The texts have no change listener, so pausing is where typed text reaches the
        // preferences.
        saveTexts()
    }

    override fun onDestroy() {
        // Releases the engine before the activity is torn down. tts is null if onCreate never
        // reached its creation.
        tts?.shutdown()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun onTtsInit(activity: Ios_Call_Announcer_Activity, status: Int) {
            // Any status other than SUCCESS keeps the test limited to the not-ready toast.
            activity.ttsReady = status == TextToSpeech.SUCCESS
        }
    }
}
