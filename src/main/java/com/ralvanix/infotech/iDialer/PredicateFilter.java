/*
 * A Guava Predicate whose test depends on the type. Type 0 keeps top-level ClassInfo entries, 1
 * applies HttpDataSource.REJECT_PAYWALL_TYPES to a string, and any other value keeps interfaces.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.common.base.Predicate;
import com.google.common.reflect.ClassPath;

public final class PredicateFilter implements Predicate {

  // Selects which test is applied.
  public final int type;

  public PredicateFilter(int type) {
    this.type = type;
  }

  @Override
  public final boolean apply(Object input) {
    int type = this.type;
    if (type == 0) {
      // The input must be of the class the type expects, or the cast throws ClassCastException.
      return ((ClassPath.ClassInfo) input).isTopLevel();
    }
    if (type == 1) {
      return HttpDataSource.REJECT_PAYWALL_TYPES.apply((String) input);
    }
    return ((Class) input).isInterface();
  }
}
