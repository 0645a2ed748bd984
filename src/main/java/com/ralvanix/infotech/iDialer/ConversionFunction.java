/*
 * Guava Function whose conversion is fixed by kind. It builds an analytics collector from a Clock,
 * copies a collection into an immutable multiset, or passes the input to static helpers on
 * MediaType, Mp4Extractor or TreeBasedTable.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.TreeBasedTable;
import com.google.common.net.MediaType;

import java.util.Collection;
import java.util.Map;

public final class ConversionFunction implements Function {

    public final int kind;

    public ConversionFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object p0) {
        // The input is cast to the type each branch expects, so a wrong input type fails with
        // ClassCastException. Any kind other than 0 to 3 takes the Map branch.
        switch (kind) {
            case 0:
                return new DefaultAnalyticsCollector((Clock) p0);
            case 1:
                return MediaType.a((String) p0);
            case 2:
                return ImmutableMultiset.copyOf((Collection) p0);
            case 3:
                return Mp4Extractor.a((Track) p0);
            default:
                return TreeBasedTable.k((Map) p0);
        }
    }
}
