/*
 * Implements twelve checks chosen by kind. Kinds 0 to 10 call static IntentSanitizer.Builder
 * methods, casting the tested object to the type each one takes, and any other kind calls
 * Predicate.e.
 */
package com.ralvanix.infotech.iDialer;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentPredicate implements Predicate {
    /**
     * No state beyond kind is captured, so each result depends only on the tested object.
     */
    public final int kind;

    public IntentPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // Kinds 1 and 10 and the default pass the object uncast. Every other kind casts it first,
        // so an argument of the wrong type throws ClassCastException before its check runs.
        switch (this.kind) {
            case 0:
                return IntentSanitizer.Builder.j((ComponentName) obj);
            case 1:
                return IntentSanitizer.Builder.i(obj);
            case 2:
                return IntentSanitizer.Builder.p((String) obj);
            case 3:
                return IntentSanitizer.Builder.l((Uri) obj);
            case 4:
                return IntentSanitizer.Builder.b((String) obj);
            case 5:
                return IntentSanitizer.Builder.k((String) obj);
            case 6:
                return IntentSanitizer.Builder.f((String) obj);
            case 7:
                return IntentSanitizer.Builder.a((ComponentName) obj);
            case 8:
                return IntentSanitizer.Builder.m((Uri) obj);
            case 9:
                return IntentSanitizer.Builder.q((ClipData) obj);
            case 10:
                return IntentSanitizer.Builder.o(obj);
            default:
                return Predicate.e(obj);
        }
    }
}
