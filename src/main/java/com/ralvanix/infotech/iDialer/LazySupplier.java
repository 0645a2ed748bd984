/*
 * A Guava Supplier that returns an object from one of four sources, chosen by the fixed type. Each
 * get call runs its source again, so the new-expression types build a fresh object every time.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LazySupplier implements Supplier {

  // Selects which object is supplied.
  public final int type;

  public LazySupplier(int type) {
    this.type = type;
  }

  @Override
  public final Object get() {
    int type = this.type;
    if (type != 0) {
      // Type 1 yields a new DefaultLoadControl and 2 the result of Striped.b. Type 3 or any other
      // value yields a new ReentrantReadWriteLock, while type 0 returns below.
      return type != 1 ? type != 2 ? new ReentrantReadWriteLock()
          : Striped.b() : new DefaultLoadControl();
    }
    return DefaultPlaybackSessionManager.a();
  }
}
