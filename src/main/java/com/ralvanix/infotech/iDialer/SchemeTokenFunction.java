/*
 * Turns an integer into a java.util.function.Function over DynamicScheme by choosing one of thirty
 * MaterialDynamicColors static accessors. The choice is made once in the constructor and never
 * changes. Every apply casts its input to DynamicScheme, calls the chosen accessor and returns its
 * result untouched as an Object.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeTokenFunction implements Function {
    /**
     * Selectors 0 to 28 each have their own case and 29 is served by the default, so the position
     * of each case is part of the contract with callers.
     */
    public final int selector;

    public SchemeTokenFunction(int id) {
        this.selector = id;
    }

    // selector picks which dynamic color of the scheme is returned
    @Override
    public final Object apply(Object obj) {
        // A non-DynamicScheme input throws ClassCastException in whichever case runs; the raw
        // Function signature means the returned Object must be cast by the caller.
        switch (this.selector) {
            case 0:
                return MaterialDynamicColors.E((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.x1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.f2((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.O1((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.k((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.c1((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.G0((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.j((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.s1((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.c2((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.v((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.Z((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.m0((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.G1((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.r1((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.Q0((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.V1((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.t((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.B1((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.a0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.d2((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.d1((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.w0((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.F1((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.g((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.u1((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.M((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.c0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.K0((DynamicScheme) obj);
            // Selector 29, anything above it and every negative value all reach L0, so a mistaken
            // selector silently returns L0's result.
            default:
                return MaterialDynamicColors.L0((DynamicScheme) obj);
        }
    }
}
