/*
 * Adapts a FragmentManager to a Consumer. accept casts the value it receives to a type that
 * depends on this instance's type, then passes it with the manager to one of four static manager
 * methods.
 */
package com.ralvanix.infotech.iDialer;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerConsumer implements Consumer {

    // Selects which fragment manager callback is invoked.
    public final int type;

    public final FragmentManager fragmentManager;

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // The expected value types are, in order: type 0 takes a Configuration, type 1 an Integer,
        // type 2 a MultiWindowModeChangedInfo, and any other type a
        // PictureInPictureModeChangedInfo.
        switch (this.type) {
            case 0:
                FragmentManager.e(this.fragmentManager, (Configuration) obj);
                return;
            case 1:
                // The value is cast to the boxed Integer and passed on as is, so a null stays null
                // at this point.
                FragmentManager.a(this.fragmentManager, (Integer) obj);
                return;
            case 2:
                FragmentManager.d(this.fragmentManager, (MultiWindowModeChangedInfo) obj);
                return;
            default:
                FragmentManager.c(this.fragmentManager, (PictureInPictureModeChangedInfo) obj);
                return;
        }
    }

    public FragmentManagerConsumer(FragmentManager fragmentManager, int type) {
        this.type = type;
        this.fragmentManager = fragmentManager;
    }
}
