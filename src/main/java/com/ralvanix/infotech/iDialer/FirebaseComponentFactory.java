/*
 * A Firebase ComponentFactory that builds a component from a captured Qualified key and the
 * container. Which builder runs depends on the type fixed at construction.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class FirebaseComponentFactory implements ComponentFactory {

  /**
   * The key passed unchanged to whichever builder runs.
   */
  public final Qualified qualified;
  // Selects which registrar builds the component.
  public final int type;

  public FirebaseComponentFactory(Qualified qualified, int type) {
    this.type = type;
    this.qualified = qualified;
  }

  @Override
  public final Object create(ComponentContainer componentContainer) {
    // The test is on non-zero: any non-zero type uses the remote-config registrar, and only 0 uses
    // the heartbeat controller.
    return this.type != 0
        ? RemoteConfigRegistrar.a(this.qualified, componentContainer)
        : DefaultHeartBeatController.c(this.qualified, componentContainer);
  }
}
