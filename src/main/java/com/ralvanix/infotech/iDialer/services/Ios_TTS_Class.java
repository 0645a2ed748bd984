package com.ralvanix.infotech.iDialer.services;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.ralvanix.infotech.iDialer.TtsInitListener;
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility;
import com.ralvanix.infotech.iDialer.Utill.Save_Preference;

/**
 * Announces a caller by text-to-speech, by the call announcer settings kept in Save_Preference:
 * speak_name (on/off), speak_unknown (say the number when the caller is not a contact),
 * speak_in_silent / speak_in_vibrate (also in those ringer modes), txt_before / txt_after (said
 * around the name), speak_count (times said), speech_rate and speech_pitch.
 */
public class Ios_TTS_Class {
    private final Context context;
    private final Save_Preference preference;
    // The caller's name (null when the number is not a contact) and number; both null for an idle
    // engine.
    private final String name;
    private final String number;
    private final TextToSpeech textToSpeech;

    /** An idle engine, used to stop speech. */
    public Ios_TTS_Class(Context context, Save_Preference preference) {
        this(context, preference, null, null);
    }

    /** Announces the fake caller set in the fake-call screens. */
    public Ios_TTS_Class(Context context, Save_Preference preference, boolean fakeCall) {
        this(context, preference,
                preference.getString(Ios_Utility.PREF_FC_NAME, "XYZ"),
                preference.getString(Ios_Utility.PREF_FC_NUMBER, "0123456789"));
    }

    /** Announces a ringing call: text is the contact name (or null), purpose the number. */
    public Ios_TTS_Class(Context context, Save_Preference preference, String text, String purpose) {
        this.context = context;
        this.preference = preference;
        this.name = text;
        this.number = purpose;
        this.textToSpeech = new TextToSpeech(context, new TtsInitListener(1, this));
    }

    public static void onTtsInit(Ios_TTS_Class iosTtsClass, int status) {
        if (status == TextToSpeech.SUCCESS) {
            iosTtsClass.speak();
        }
    }

    private void speak() {
        if (number == null || !preference.getBoolean(Ios_Utility.PREF_CA_SPEAK_NAME, false)) {
            return;
        }
        String caller = name;
        if (caller == null) {
            if (!preference.getBoolean(Ios_Utility.PREF_CA_SPEAK_UNKNOWN, false)) {
                return;
            }
            caller = number;
        }
        int ringerMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_SILENT && !preference.getBoolean(Ios_Utility.PREF_CA_SPEAK_SILENT, false)) {
            return;
        }
        if (ringerMode == AudioManager.RINGER_MODE_VIBRATE && !preference.getBoolean(Ios_Utility.PREF_CA_SPEAK_VIBRATE, false)) {
            return;
        }
        String text = (preference.getString(Ios_Utility.PREF_CA_TXT_BEFORE, "") + " " + caller + " "
                + preference.getString(Ios_Utility.PREF_CA_TXT_AFTER, "is calling")).trim();
        textToSpeech.setSpeechRate(preference.getFloat(Ios_Utility.PREF_CA_SPEECH_RATE, 1f));
        textToSpeech.setPitch(preference.getFloat(Ios_Utility.PREF_CA_SPEECH_PITCH, 1f));
        int count = preference.getInteger(Ios_Utility.PREF_CA_SPEAK_COUNT, 1);
        for (int i = 0; i < count; i++) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "announce_" + i);
            // A one-second pause between repeats.
            textToSpeech.playSilentUtterance(1000, TextToSpeech.QUEUE_ADD, null);
        }
    }

    public void stopTTS() {
        textToSpeech.stop();
    }

    public void shutTTS() {
        textToSpeech.stop();
        textToSpeech.shutdown();
    }
}
