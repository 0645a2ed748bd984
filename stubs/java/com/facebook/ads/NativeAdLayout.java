// Stand-in for com.facebook.ads.NativeAdLayout (Meta Audience Network), not the real SDK.
// A real ViewGroup (native_ad_container in the app's layouts).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
