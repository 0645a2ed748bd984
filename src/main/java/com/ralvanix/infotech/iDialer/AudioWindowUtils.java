/*
 * Static wrappers for two platform members that were added in API level 28: the stream minimum
 * volume and the window's display-cutout mode. Each must only be reached on API 28 or later.
 */
package com.ralvanix.infotech.iDialer;

import android.media.AudioManager;
import android.view.WindowManager;

public abstract class AudioWindowUtils {

  // Minimum volume of the music stream.
  public static int getMinVolume(AudioManager audioManager) {
    return audioManager.getStreamMinVolume(3);
  }

  public static void setLayoutInDisplayCutoutMode(
      WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
    layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
  }
}
