/*
 * Gathers static one-line wrappers around platform calls from newer Android API levels. These are
 * a delegate-last class loader and the activity flags that show a window over the lock screen and
 * wake the display. Callers can then reach these calls through a method that is only entered when
 * the platform supports them.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Activity;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_ParentFake_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class LockScreenHelper {
    /**
     * DelegateLastClassLoader searches the given path str before asking the parent loader, which
     * reverses the usual parent-first lookup order.
     */
    public static DelegateLastClassLoader createDelegateClassLoader(ClassLoader classLoader, String str) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static void noOpLockScreen() {
    }

    /**
     * setShowWhenLocked(true) lets the activity's window appear above the keyguard instead of
     * requiring an unlock first.
     */
    public static void showActivityWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void showFakeCallWhenLocked(Ios_ParentFake_Call_Activity ios_ParentFake_Call_Activity) {
        ios_ParentFake_Call_Activity.setShowWhenLocked(true);
    }

    public static void showParentCallWhenLocked(Ios_Parent_Call_Activity ios_Parent_Call_Activity) {
        ios_Parent_Call_Activity.setShowWhenLocked(true);
    }

    /**
     * setTurnScreenOn(true) makes the display switch on when this activity resumes.
     */
    public static void turnFakeCallScreenOn(Ios_ParentFake_Call_Activity ios_ParentFake_Call_Activity) {
        ios_ParentFake_Call_Activity.setTurnScreenOn(true);
    }

    public static void turnParentCallScreenOn(Ios_Parent_Call_Activity ios_Parent_Call_Activity) {
        ios_Parent_Call_Activity.setTurnScreenOn(true);
    }
}
