package com.ralvanix.infotech.iDialer.services;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Watches Settings.System, where the volume keys store the stream volumes, and reports a change of
 * the ring volume: a volume key press.
 */
public class Ios_Volume_Button extends ContentObserver {
    private final AudioManager audioManager;
    private final VolumeChangeListener listener;
    private int lastVolume;

    public Ios_Volume_Button(Context context, Handler handler, VolumeChangeListener listener) {
        super(handler);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
        this.lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }

    @Override
    public void onChange(boolean selfChange) {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        if (volume != lastVolume) {
            lastVolume = volume;
            listener.onVolumeChanged();
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged();
    }
}
