/*
 * Receives the TextToSpeech initialization callback and passes the status code unchanged to one of
 * two static handlers, chosen by the selector fixed at construction.
 */
package com.ralvanix.infotech.iDialer;

import android.speech.tts.TextToSpeech;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Announcer_Activity;
import com.ralvanix.infotech.iDialer.services.Ios_TTS_Class;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final int type;
    public final Object target;

    public TtsInitListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onInit(int i) {
        // Only 0 selects the call-announcer activity; any other value treats the target as
        // Ios_TTS_Class.
        switch (this.type) {
            case 0:
                Ios_Call_Announcer_Activity.onTtsInit((Ios_Call_Announcer_Activity) this.target, i);
                return;
            default:
                Ios_TTS_Class.onTtsInit((Ios_TTS_Class) this.target, i);
                return;
        }
    }
}
