/*
 * Adapts the static helper ViewCompat.a to the OnReceiveContentViewBehavior interface, passing the
 * received content straight through and returning whatever that helper returns.
 */
package com.ralvanix.infotech.iDialer;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoCompat) {
        return ViewCompat.a(contentInfoCompat);
    }
}
