/*
 * A Runnable that makes one deferred call with three captured values (a target, an int and a
 * payload), the call chosen by type. Type 0 goes to DeviceProfileWriter, type 1 to the DRM event
 * dispatcher, and any other value to ListenerSet. The casts happen inside run, so a wrong pairing
 * of type and objects only fails when the runnable executes.
 */
package com.ralvanix.infotech.iDialer;

import androidx.profileinstaller.DeviceProfileWriter;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatchRunnable implements Runnable {

  // Selects which target is called.
  public final int type;
  public final Object target;
  public final int value;
  public final Object payload;

  /**
   * Fixes type 1, so this form always reaches the DRM dispatcher branch, with the listener stored
   * as the payload.
   */
  public EventDispatchRunnable(DrmSessionEventListener.EventDispatcher eventDispatcher,
      DrmSessionEventListener listener, int value) {
    this.type = 1;
    this.target = eventDispatcher;
    this.payload = listener;
    this.value = value;
  }

  /**
   * General form: the caller must pair the type with a target and payload of the classes that
   * branch casts to.
   */
  public EventDispatchRunnable(Object target, int value, int type, Object payload) {
    this.type = type;
    this.target = target;
    this.value = value;
    this.payload = payload;
  }

  @Override
  public final void run() {
    if (this.type != 0) {
      if (this.type != 1) {
        // Reached for any type other than 0 and 1. The target must be a CopyOnWriteArraySet and
        // the payload a ListenerSet.Event.
        ListenerSet.a((CopyOnWriteArraySet) this.target, this.value,
            (ListenerSet.Event) this.payload);
        return;
      } else {
        DrmSessionEventListener.EventDispatcher.d(
            (DrmSessionEventListener.EventDispatcher) this.target,
            (DrmSessionEventListener) this.payload, this.value);
        return;
      }
    }
    DeviceProfileWriter.a((DeviceProfileWriter) this.target, this.value, this.payload);
  }
}
