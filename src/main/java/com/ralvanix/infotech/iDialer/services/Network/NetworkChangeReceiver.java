package com.ralvanix.infotech.iDialer.services.Network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for CONNECTIVITY_ACTION while the theme catalogue has never been fetched; each
 * connectivity change lets the listener check the network and fetch.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final OnNetworkReadyListener listener;

    public NetworkChangeReceiver(OnNetworkReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onNetworkDataReady();
    }

    public interface OnNetworkReadyListener {
        void onNetworkDataReady();
    }
}
