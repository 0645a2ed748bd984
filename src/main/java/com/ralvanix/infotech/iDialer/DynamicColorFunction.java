/*
 * Wraps a choice among thirty static MaterialDynamicColors accessors as a
 * java.util.function.Function, so one instance can be handed wherever a scheme-to-value function
 * is needed. The integer given to the constructor is fixed for the object's life. Each apply call
 * casts its argument to DynamicScheme and returns what the chosen accessor returns for it.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    /**
     * Meaningful selectors are 0 through 29. The mapping from number to accessor is positional, so
     * reordering or inserting cases changes what every existing caller receives.
     */
    public final int selector;

    public DynamicColorFunction(int id) {
        this.selector = id;
    }

    // selector picks which dynamic color of the scheme is returned
    @Override
    public final Object apply(Object obj) {
        // The argument is cast inside each case, so passing anything other than a DynamicScheme
        // throws ClassCastException whatever the selector. Because the raw Function type is
        // implemented, apply returns Object and callers must cast the result themselves.
        switch (this.selector) {
            case 0:
                return MaterialDynamicColors.I1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.y1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.R0((DynamicScheme) obj);
            case 3:
                return MaterialDynamicColors.D0((DynamicScheme) obj);
            case 4:
                return MaterialDynamicColors.i1((DynamicScheme) obj);
            case 5:
                return MaterialDynamicColors.q((DynamicScheme) obj);
            case 6:
                return MaterialDynamicColors.z((DynamicScheme) obj);
            case 7:
                return MaterialDynamicColors.M1((DynamicScheme) obj);
            case 8:
                return MaterialDynamicColors.o1((DynamicScheme) obj);
            case 9:
                return MaterialDynamicColors.l1((DynamicScheme) obj);
            case 10:
                return MaterialDynamicColors.M0((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.j1((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.k1((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.A((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.I0((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.N0((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.U0((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.T((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.U1((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.W((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.r((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.D1((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.d0((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.k0((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.u0((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.O((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.x0((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.q0((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.b1((DynamicScheme) obj);
            // Selector 29 and every value outside 0 to 28, negative numbers too, fall through to
            // J0, so an out-of-range selector returns a value instead of failing.
            default:
                return MaterialDynamicColors.J0((DynamicScheme) obj);
        }
    }
}
