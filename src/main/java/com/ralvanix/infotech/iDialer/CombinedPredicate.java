/*
 * A Predicate whose test is handed off according to a type code. Codes 0 and 1 pass two predicates
 * and the tested object to static Predicate helpers. Code 2, which only the Class constructor
 * sets, passes a class, a predicate and the object to an IntentSanitizer.Builder helper.
 */
package com.ralvanix.infotech.iDialer;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {

    public final int type;
    public final Predicate first;
    /**
     * Holds a Predicate for codes 0 and 1 and a Class for code 2, so the cast in test depends on
     * type.
     */
    public final Object second;

    public CombinedPredicate(Predicate first, Predicate second, int t) {
        this.type = t;
        this.first = first;
        this.second = second;
    }

    public CombinedPredicate(Class cls, Predicate predicate) {
        this.type = 2;
        this.second = cls;
        this.first = predicate;
    }

    @Override
    public final boolean test(Object obj) {
        switch (type) {
            case 0:
                return Predicate.d(first, (Predicate) second, obj);
            case 1:
                return Predicate.b(first, (Predicate) second, obj);
            default:
                return IntentSanitizer.Builder.e((Class) second, first, obj);
        }
    }
}
