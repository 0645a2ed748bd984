package com.ralvanix.infotech.iDialer.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for SCREEN_ON, SCREEN_OFF and MEDIA_BUTTON: any of them is a press that stops the
 * caller-name speech.
 */
public class Ios_Screen_Receiver extends BroadcastReceiver {
    private final ScreenOFFInterface screenOFFInterface;

    public Ios_Screen_Receiver(ScreenOFFInterface screenOFFInterface) {
        this.screenOFFInterface = screenOFFInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        screenOFFInterface.onPressed();
    }

    public interface ScreenOFFInterface {
        void onPressed();
    }
}
