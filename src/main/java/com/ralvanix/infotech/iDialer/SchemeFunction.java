/*
 * Maps a DynamicScheme to a value through the MaterialDynamicColors instance given at
 * construction. Kinds 0 to 9 each call a different static method, passing that instance and the
 * scheme, and any other kind, negative ones included, calls highestSurface on the instance.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeFunction implements Function {
    public final int kind;
    /**
     * Passed as an argument to the static methods for kinds 0 to 9, and used as the receiver only
     * in the default branch.
     */
    public final MaterialDynamicColors colors;

    public SchemeFunction(MaterialDynamicColors materialDynamicColors, int i) {
        this.kind = i;
        this.colors = materialDynamicColors;
    }

    @Override
    public final Object apply(Object obj) {
        // As a raw Function, apply takes and returns Object, so callers must cast the result, and
        // an argument that is not a DynamicScheme throws ClassCastException.
        switch (this.kind) {
            case 0:
                return MaterialDynamicColors.q1(this.colors, (DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.v1(this.colors, (DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.h(this.colors, (DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.J1(this.colors, (DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.A0(this.colors, (DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.f1(this.colors, (DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.s0(this.colors, (DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.a(this.colors, (DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.f(this.colors, (DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.y0(this.colors, (DynamicScheme) obj);
            default:
                return this.colors.highestSurface((DynamicScheme) obj);
        }
    }
}
