/*
 * Kinds 0 to 2 pass a DynamicScheme to static MaterialDynamicColors methods. Kind 3 wraps the
 * argument in a single-item Maybe, and any other value wraps it in a single-item Observable.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.function.Function;

public final class SchemeMapper implements Function {
    public final int kind;

    public SchemeMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return MaterialDynamicColors.W1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.P1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.h1((DynamicScheme) obj);
            case 3:
                // RxJava's just throws NullPointerException on a null item, so a null argument
                // fails for every kind outside 0 to 2.
                return Maybe.just(obj);
            default:
                return Observable.just(obj);
        }
    }
}
