/*
 * Static one-call wrappers over platform setters on ImageDecoder, BottomAppBar and
 * MediaSessionManager that keep no state.
 */
package com.ralvanix.infotech.iDialer;

import android.graphics.ImageDecoder;
import android.media.session.MediaSessionManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class DeviceApiHelper {
    public static void setSoftwareAllocator(ImageDecoder imageDecoder2) {
        // Allocator 1 is ImageDecoder.ALLOCATOR_SOFTWARE.
        imageDecoder2.setAllocator(1);
    }

    public static void resetOutlineSpotShadowColor(BottomAppBar bottomAppBar2) {
        // A color int of 0 is fully transparent.
        bottomAppBar2.setOutlineSpotShadowColor(0);
    }

    public static void setDefaultMemorySizePolicy(ImageDecoder imageDecoder2) {
        imageDecoder2.setMemorySizePolicy(0);
    }

    public static void createRemoteUserInfo(int i, int i2, String str) {
        new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }

    public static void setHardwareAllocator(ImageDecoder imageDecoder2) {
        // Allocator 3 is ImageDecoder.ALLOCATOR_HARDWARE.
        imageDecoder2.setAllocator(3);
    }

    public static void resetOutlineAmbientShadowColor(BottomAppBar bottomAppBar2) {
        bottomAppBar2.setOutlineAmbientShadowColor(0);
    }
}
