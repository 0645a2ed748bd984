/*
 * Gives static helpers around the platform MediaParser. One advances parsing through an input
 * reader adapter, several switch parser options on, one passes a list of caption formats, and one
 * reads an input length. It also holds an unrelated ContentResolver delete wrapper.
 */
package com.ralvanix.infotech.iDialer;

import android.content.ContentResolver;
import android.media.MediaParser;
import android.net.Uri;

import com.google.android.exoplayer2.source.mediaparser.InputReaderAdapterV30;

import java.io.IOException;
import java.util.ArrayList;

public abstract class MediaParserParameters {
    /**
     * Any IOException thrown by advance reaches the caller, and this method does not catch it.
     */
    public static void advanceParser(MediaParser mediaParser, InputReaderAdapterV30 inputReaderAdapterV30) throws IOException {
        mediaParser.advance(inputReaderAdapterV30);
    }

    /**
     * Each option here is set by passing Boolean.TRUE under a fixed string key. The keys are
     * matched as exact strings, so their spelling and case must stay as they are.
     */
    public static void disableMatroskaCuesSeeking(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.matroska.disableCuesSeeking", Boolean.TRUE);
    }

    public static void enableEagerlyExposeTrackType(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.eagerlyExposeTrackType", Boolean.TRUE);
    }

    public static void enableExposeChunkIndexAsMediaFormat(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.exposeChunkIndexAsMediaFormat", Boolean.TRUE);
    }

    public static void enableExposeDummySeekMap(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.exposeDummySeekMap", Boolean.TRUE);
    }

    public static void enableInBandCryptoInfo(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.inBandCryptoInfo", Boolean.TRUE);
    }

    public static void enableIncludeSupplementalData(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.includeSupplementalData", Boolean.TRUE);
    }

    public static void enableOverrideInBandCaptionDeclarations(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", Boolean.TRUE);
    }

    /**
     * The two-argument overload is used with a null extras Bundle. The return value is the row
     * count the resolver reports.
     */
    public static int deleteUri(ContentResolver contentResolver, Uri uri) {
        return contentResolver.delete(uri, null);
    }

    /**
     * The list is passed as the parameter value without being copied or checked here.
     */
    public static void setExposeCaptionFormats(MediaParser mediaParser, ArrayList arrayList) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", arrayList);
    }

    /**
     * This returns whatever length the reader reports, unchanged.
     */
    public static long getReaderLength(MediaParser.InputReader inputReader) {
        return inputReader.getLength();
    }
}
