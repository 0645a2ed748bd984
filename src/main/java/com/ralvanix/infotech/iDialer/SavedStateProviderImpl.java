/*
 * Supplies the saved-state bundle for one owner by dispatching on type to a static method that
 * takes the owner cast to its class.
 */
package com.ralvanix.infotech.iDialer;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateProviderImpl implements SavedStateRegistry.SavedStateProvider {

  public final Object owner;
  // Selects which owner type saves its state.
  public final int type;

  public SavedStateProviderImpl(int type, Object obj) {
    this.type = type;
    this.owner = obj;
  }

  @Override
  public final Bundle saveState() {
    int type = this.type;
    // Type 0 is a ComponentActivity, 1 a FragmentActivity and 2 a FragmentManager. Type 3 or any
    // other value is treated as a SavedStateHandle, which is why that fallback test comes before
    // the type 2 return.
    if (type == 0) {
      return ComponentActivity.c((ComponentActivity) this.owner);
    }
    if (type == 1) {
      return FragmentActivity.j((FragmentActivity) this.owner);
    }
    if (type != 2) {
      return SavedStateHandle.a((SavedStateHandle) this.owner);
    }
    return FragmentManager.b((FragmentManager) this.owner);
  }
}
