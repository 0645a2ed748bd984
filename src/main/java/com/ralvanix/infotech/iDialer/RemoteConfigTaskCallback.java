/*
 * Three callback roles share one four-field class: a Tasks Continuation for remote-config chains,
 * a Tasks success listener for rollout subscriptions and a cancellation listener for fragment
 * transitions. Each role casts receiver, first and second to its own types and forwards them, with
 * the callback's argument, to a static helper. The constructor arguments must therefore match the
 * role the instance is registered for.
 */
package com.ralvanix.infotech.iDialer;

import androidx.core.os.CancellationSignal;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RemoteConfigTaskCallback implements Continuation, CancellationSignal.OnCancelListener, OnSuccessListener {

    public final int kind;
    public final Object receiver;
    public final Object first;
    public final Object second;

    public RemoteConfigTaskCallback(Object receiver, Object first, Object second, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onCancel() {
        // Ignores kind; receiver and second must be Runnables and first a Transition.
        FragmentTransitionSupport.d((Runnable) receiver, (Transition) first, (Runnable) second);
    }

    @Override
    public void onSuccess(Object arg0) {
        // Ignores kind; the success result must be a ConfigContainer, receiver the subscriptions
        // handler, first a Task and second the subscriber.
        RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) receiver, (Task) first, (RolloutsStateSubscriber) second,
                (ConfigContainer) arg0);
    }

    @Override
    public Object then(Task task) {
        // Kind 0 targets ConfigRealtimeHttpClient and any other kind FirebaseRemoteConfig; both
        // helpers get the two stored tasks plus the completed task, and their return value becomes
        // the continuation's result.
        switch (kind) {
            case 0:
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) receiver, (Task) first, (Task) second,
                        task);
            default:
                return FirebaseRemoteConfig.h((FirebaseRemoteConfig) receiver, (Task) first, (Task) second, task);
        }
    }
}
