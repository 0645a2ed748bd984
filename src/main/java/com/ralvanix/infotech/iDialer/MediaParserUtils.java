/*
 * Static one-line wrappers over MediaParser and WindowInsetsAnimation. Both are platform classes
 * added in API level 30, so each wrapper must only be reached on API 30 or later.
 */
package com.ralvanix.infotech.iDialer;

import android.graphics.Insets;
import android.media.MediaParser;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class MediaParserUtils {

  public static MediaParser.InputReader asInputReader(Object inputReader) {
    // Throws ClassCastException if the object is not an InputReader; null passes through
    // unchanged.
    return (MediaParser.InputReader) inputReader;
  }

  public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
    return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
  }

  public static WindowInsetsAnimation createAnimation(int animationTypeMask, Interpolator interpolator, long durationMillis) {
    return new WindowInsetsAnimation(animationTypeMask, interpolator, durationMillis);
  }

  public static void noOp() {
  }

  public static int readBytes(MediaParser.InputReader inputReader, byte[] target, int offset, int length) throws java.io.IOException {
    // Returns the number of bytes actually read, which may be fewer than length. An IOException
    // from the reader propagates to the caller.
    return inputReader.read(target, offset, length);
  }
}
