/*
 * Two stateless static helpers, one for arithmetic and one for strings.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.gms.internal.measurement.zzjj;

public abstract class IntStringHelper {
    public static int sumSerializedSizes(int i, int i2, int i3, int i4) {
        return zzjj.zzA(i) + i2 + i3 + i4;
    }

    public static String buildKeyedString(int i, String str, String str2) {
        // Concatenates prefix, number and suffix: (5, "a", "b") yields "a5b".
        return new StringBuilder(str).append(i).append(str2).toString();
    }
}
