/*
 * A Firebase ComponentFactory whose create method hands the captured object and the component
 * container to one of five static methods on Component, selected by the type given at
 * construction.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentProvider implements ComponentFactory {

  // Selects which component factory is used.
  public final int type;
  public final Object instance;

  public ComponentProvider(int type, Object obj) {
    this.type = type;
    this.instance = obj;
  }

  @Override
  public final Object create(ComponentContainer componentContainer) {
    // Cases 0 to 3 map to c, e, d and b in that order. Any other value, such as 4 or -1, falls to
    // a.
    switch (this.type) {
      case 0:
        return Component.c(this.instance, componentContainer);
      case 1:
        return Component.e(this.instance, componentContainer);
      case 2:
        return Component.d(this.instance, componentContainer);
      case 3:
        return Component.b(this.instance, componentContainer);
      default:
        return Component.a(this.instance, componentContainer);
    }
  }
}
