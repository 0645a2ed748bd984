/*
 * Implements java.util.function.Function as a table of thirty transformations, indexed by a
 * selector fixed at construction. Selector 0 wraps its input in a one-item RxJava Flowable. Every
 * other selector casts the input to a DynamicScheme, passes it to one static MaterialDynamicColors
 * method and returns that method's result. Because the interface is raw, callers receive an Object
 * and must cast the result themselves.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import io.reactivex.rxjava3.core.Flowable;

import java.util.function.Function;

public final class DynamicColorFunction2 implements Function {
    public final int selector;

    public DynamicColorFunction2(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The required input type depends on the selector. Selector 0 accepts any non-null object,
        // while every other value fails with ClassCastException unless given a DynamicScheme.
        // Selectors 29 and above, and negative ones, all reach the default branch.
        switch (this.selector) {
            case 0:
                // Flowable.just emits the single value and then completes. It rejects null, so a
                // null input fails here instead of producing an empty stream.
                return Flowable.just(obj);
            case 1:
                return MaterialDynamicColors.n1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.b2((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.N((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.l((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.n((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.n0((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.s((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.e((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.G((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.b0((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.e0((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.F0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.i((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.E0((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.e2((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.C0((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.V((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.a2((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.r0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.p((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.t1((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.T1((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.g0((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.z0((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.Y((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.W0((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.I((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.H((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.w((DynamicScheme) obj);
        }
    }
}
