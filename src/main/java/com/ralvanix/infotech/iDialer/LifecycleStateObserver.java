/*
 * As a lifecycle observer, it receives every state change and passes it, together with the owner,
 * the event and the stored argument, to a static handler of LifecycleController or MenuHostHelper.
 * One instance receives every event of the lifecycle it observes, and its final fields are its
 * only state.
 */
package com.ralvanix.infotech.iDialer;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

/* Forwards lifecycle changes to a LifecycleController (kind 0) or a MenuHostHelper. */
public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object argument;
    public final Object use_case;

    public LifecycleStateObserver(int kind, Object useCase, Object argument) {
        this.kind = kind;
        this.use_case = useCase;
        this.argument = argument;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Kind 0 needs use_case to be a LifecycleController and argument a Job; any other kind
        // needs a MenuHostHelper and a MenuProvider, or the cast fails on the first event.
        switch (this.kind) {
            case 0:
                LifecycleController.a((LifecycleController) this.use_case, (Job) this.argument, lifecycleOwner, event);
                return;
            default:
                MenuHostHelper.b((MenuHostHelper) this.use_case, (MenuProvider) this.argument, lifecycleOwner, event);
                return;
        }
    }
}
