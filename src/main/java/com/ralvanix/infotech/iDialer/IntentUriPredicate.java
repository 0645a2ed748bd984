/*
 * Tests an object against a string fixed at construction, with kind choosing the comparison. Kind
 * 1 is a plain equals, and kinds 0, 2, 3, 4 and the default pass the string to
 * IntentSanitizer.Builder methods.
 */
package com.ralvanix.infotech.iDialer;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentUriPredicate implements Predicate {
    public final int kind;
    public final String value;

    public IntentUriPredicate(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return IntentSanitizer.Builder.g((Uri) obj, this.value);
            case 1:
                // String.equals returns false for a null or non-String argument instead of
                // throwing, while a null stored string throws NullPointerException here.
                return this.value.equals(obj);
            case 2:
                return IntentSanitizer.Builder.c(this.value, (ComponentName) obj);
            case 3:
                return IntentSanitizer.Builder.n((Uri) obj, this.value);
            case 4:
                return IntentSanitizer.Builder.d((Uri) obj, this.value);
            default:
                return IntentSanitizer.Builder.h((Uri) obj, this.value);
        }
    }
}
