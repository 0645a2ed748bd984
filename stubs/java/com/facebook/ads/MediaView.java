// Stand-in for com.facebook.ads.MediaView (Meta Audience Network), not the real SDK. A real
// ViewGroup for layouts; it never shows media, since no native ad loads.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
