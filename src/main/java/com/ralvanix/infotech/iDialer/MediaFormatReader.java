/*
 * Static helpers that read one MediaFormat value each, with a fixed key and a fallback for when
 * the key is absent, plus two platform calls for inspector property mapping and media session
 * creation. Counts, sizes, rates and color fields fall back to -1, so a caller can tell an absent
 * key from a real value. Rotation, encoder delay and padding fall back to the neutral 0, and pixel
 * aspect ratio falls back to 1.0. The getInteger, getFloat and getLong overloads that take a
 * default need Android API 29.
 */
package com.ralvanix.infotech.iDialer;

import android.content.Context;
import android.media.MediaFormat;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.inspector.PropertyMapper;

public abstract class MediaFormatReader {
    public static int getHeight(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("height", -1);
    }

    public static int getMaxInputSize(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("max-input-size", -1);
    }

    public static int getPcmEncoding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("exo-pcm-encoding", -1);
    }

    public static int getRotationDegrees(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("rotation-degrees", 0);
    }

    public static float getFrameRate(MediaFormat mediaFormat) {
        return mediaFormat.getFloat("frame-rate", -1.0f);
    }

    public static int getColorStandard(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("color-standard", -1);
    }

    public static int getImeOptions(PropertyMapper propertyMapper) {
        // Registers the imeOptions attribute with the inspector mapper and returns the id it
        // assigns, which is later used to write the property value.
        return propertyMapper.mapInt("imeOptions", android.R.attr.imeOptions);
    }

    public static long getSubsampleOffsetUs(MediaFormat mediaFormat) {
        // An absent offset reads as Long.MAX_VALUE rather than 0, so a real zero offset stays
        // distinguishable.
        return mediaFormat.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }

    public static MediaSession createMediaSession(Context context, String str, Bundle bundle) {
        return new MediaSession(context, str, bundle);
    }

    public static int getIntValue(MediaFormat mediaFormat, String str) {
        // Generic read for any key; an absent key gives 0, so unlike the named getters this one
        // cannot tell absent from zero.
        return mediaFormat.getInteger(str, 0);
    }

    public static float getPixelAspectRatio(MediaFormat mediaFormat) {
        return mediaFormat.getFloat("pixel-width-height-ratio-float", 1.0f);
    }

    public static int getColorRange(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("color-range", -1);
    }

    public static int getSampleRate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("sample-rate", -1);
    }

    public static int getEncoderDelay(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-delay", 0);
    }

    public static int getEncoderPadding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-padding", 0);
    }

    public static int getCaptionServiceNumber(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("caption-service-number", -1);
    }

    public static int getColorTransfer(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("color-transfer", -1);
    }

    public static int getBitrate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("bitrate", -1);
    }

    public static int getChannelCount(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("channel-count", -1);
    }

    public static int getWidth(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("width", -1);
    }
}
