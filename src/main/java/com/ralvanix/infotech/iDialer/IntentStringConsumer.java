/*
 * Wraps two static IntentSanitizer string callbacks in one androidx Consumer: id 0 picks a and any
 * other id picks b, with the argument cast to String first.
 */
package com.ralvanix.infotech.iDialer;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class IntentStringConsumer implements Consumer {
    public final int id;

    public IntentStringConsumer(int id) {
        this.id = id;
    }

    // id selects which sanitizer callback handles the string
    @Override
    public final void accept(Object obj) {
        int i = this.id;
        String str = (String) obj;
        switch (i) {
            case 0:
                IntentSanitizer.a(str);
                return;
            default:
                IntentSanitizer.b(str);
                return;
        }
    }
}
