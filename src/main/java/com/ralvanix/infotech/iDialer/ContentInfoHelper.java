/*
 * Thin static wrappers over ContentInfo.Builder and WindowInsets platform calls, each making one
 * call and keeping no state. The two factory methods return a builder, and the setters change that
 * builder in place and return nothing, so the caller keeps its own reference to build from.
 */
package com.ralvanix.infotech.iDialer;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class ContentInfoHelper {
    public static void noOpStub() {
    }

    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets2) {
        // Position 1 is the top-right corner, and the platform returns null when the display
        // reports no rounded corner there.
        return windowInsets2.getRoundedCorner(1);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static ContentInfo.Builder newContentInfoBuilderFrom(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets2) {
        // Position 0 is the top-left corner, which can also come back null.
        return windowInsets2.getRoundedCorner(0);
    }

    public static void setContentSource(ContentInfo.Builder builder, int i) {
        builder.setSource(i);
    }

    public static void setContentClip(ContentInfo.Builder builder, ClipData clipData) {
        builder.setClip(clipData);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
