/*
 * androidx Predicate whose test is chosen by kind, with operand as the fixed side: a wrapped
 * java.util.function.Predicate over ClipData items, equality with a ComponentName, generic
 * equality, negation of another predicate, or a UriMatcher match.
 */
package com.ralvanix.infotech.iDialer;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {

    public final int kind;
    public final Object operand;

    public PredicateAdapter(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 0:
                java.util.function.Predicate predicate = (java.util.function.Predicate) operand;
                // The value must be a ClipData.Item; any other type fails the cast before the
                // wrapped predicate runs.
                return predicate.test((ClipData.Item) value);
            case 1:
                ComponentName expected = (ComponentName) operand;
                ComponentName actual = (ComponentName) value;
                // A null value yields false here, while a null operand throws
                // NullPointerException.
                return expected.equals(actual);
            case 2:
                return Predicate.isEqual(operand).test(value);
            case 3:
                Predicate negated = (Predicate) operand;
                return negated.negate().test(value);
            default:
                UriMatcher matcher = (UriMatcher) operand;
                Uri uri = (Uri) value;
                // Kind 4 and any other unlisted value reach this branch, so operand must then be a
                // UriMatcher and value a Uri.
                return UriMatcherCompat.asPredicate(matcher).test(uri);
        }
    }
}
