/*
 * Packs ten orderings into one raw Comparator, so a single class can be handed to sorts or sorted
 * collections for track formats, DASH base URLs, cipher-suite names, cache spans, slow-motion
 * segments and a video category screen. The id fixed at construction selects the ordering, and
 * compare casts both arguments to the type that ordering expects.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Video_Category_Activity;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

import java.util.Comparator;

import okhttp3.CipherSuite;

public final class SortComparator implements Comparator {
    public final int id;

    public SortComparator(int id) {
        this.id = id;
    }

    // id selects which ordering is used
    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to the same type, so mixing element types in one sort throws
        // ClassCastException.
        switch (this.id) {
            case 0:
                return BaseTrackSelection.a((Format) obj, (Format) obj2);
            case 1:
                return BaseUrlExclusionList.a((BaseUrl) obj, (BaseUrl) obj2);
            case 2:
                return CipherSuite.a((String) obj, (String) obj2);
            case 3:
                return DefaultTrackSelector.g((Integer) obj, (Integer) obj2);
            case 4:
                return DefaultTrackSelector.f((Integer) obj, (Integer) obj2);
            case 5:
                return Ios_Video_Category_Activity.compareStrings((String) obj, (String) obj2);
            case 6:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) obj, (CacheSpan) obj2);
            case 7:
                return SlowMotionData.Segment.c((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
            case 8:
                // Double.compareTo is natural ordering: NaN sorts above positive infinity, -0.0
                // sorts below 0.0, and a null argument throws NullPointerException.
                return ((Double) obj).compareTo((Double) obj2);
            // Any id of 9 or more, or below 0, compares as Strings lexicographically; for example,
            // comparing "apple" with "banana" returns a negative number.
            default:
                return ((String) obj).compareTo((String) obj2);
        }
    }
}
