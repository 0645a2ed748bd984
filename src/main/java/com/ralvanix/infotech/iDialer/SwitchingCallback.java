/*
 * Gathers many unrelated callback interfaces into one class that holds a selector and a single
 * target object. These include the OkHttp listener factory, Play Services task listeners,
 * ExoPlayer listener-set events, an extractor factory, an easing interpolator, an animation
 * listener and app callbacks. Each callback casts the target to the type it needs and forwards to
 * one method on it. An instance therefore fits only the callback its target type matches, and a
 * target of another type fails with ClassCastException when the callback fires.
 */
package com.ralvanix.infotech.iDialer;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity;
import com.ralvanix.infotech.iDialer.Activity.Ios_Splash_Activity;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Contact_Adapter;
import com.ralvanix.infotech.iDialer.Adapter.Ios_Favourite_Adapter;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Caller_Info_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Post_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Quick_Response_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Ringtone_Activity;
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Contact;
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean;
import com.ralvanix.infotech.iDialer.Utill.Ios_ActivityResult;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;
import com.ralvanix.infotech.iDialer.observer.Ios_Contact_Observer;
import com.ralvanix.infotech.iDialer.observer.Ios_Post_Call_Log_Observer;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchBar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import androidx.constraintlayout.core.motion.utils.Easing;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.tasks.TasksKt;

import okhttp3.Call;
import okhttp3.EventListener;

// Shared callback; "type" selects the target where one interface serves several call sites.
public final class SwitchingCallback implements EventListener.Factory, Ios_ActivityResult.OnActivityResult, Ios_Contact_Adapter.Ios_Contact, OnSuccessListener, Ios_Post_Call_Log_Observer.CallLogAsyncObserverListener, Ios_Dialog.GetStringInterface, OnCompleteListener, ProgressiveMediaExtractor.Factory, AnimatableView.Listener, ListenerSet.Event, ListenerSet.IterationFinishedEvent, Interpolator {
    /**
     * Only invoke(Object), onActivityResult and onComplete read this. Every other
     * callback ignores it and casts the target directly.
     */
    public final int type;
    /**
     * The one object every callback acts on; its runtime type must match the callback being
     * invoked, because each cast happens without a prior check.
     */
    public final Object target;

    @Override
    public final void invoke(Object obj) {
        // 22 delivers the stored Tracks; every other selector treats the target as MediaMetadata,
        // so a Tracks target built with any other selector fails the cast.
        switch (this.type) {
            case 22:
                ((Player.Listener) obj).onTracksChanged((Tracks) this.target);
                return;
            default:
                ((Player.Listener) obj).onMediaMetadataChanged((MediaMetadata) this.target);
                return;
        }
    }

    /**
     * Stores the selector and target only; nothing is cast or checked until a callback fires.
     */
    public SwitchingCallback(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * When the watched view's animation ends, the stored Animator is started.
     */
    @Override
    public final void onAnimationEnd() {
        ((Animator) this.target).start();
    }

    @Override
    public final void onDone(ArrayList arrayList) {
        // Hands the loaded call-log list, together with the stored activity, to the activity
        // companion's handler.
        Ios_Post_Call_Activity.Companion.onHistoryLoadedAction((Ios_Post_Call_Activity) this.target, arrayList);
    }

    /**
     * Called for each listener once queued events are flushed; the flag set is wrapped in
     * Player.Events together with the stored player.
     */
    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        ((Player.Listener) obj).onEvents((SimpleBasePlayer) this.target, new Player.Events(flagSet));
    }

    /**
     * Ignores the call and returns the stored listener, so every call made through this factory
     * shares one EventListener instance.
     */
    @Override
    public final EventListener create(Call call) {
        return (EventListener) this.target;
    }

    @Override
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Ignores the player id and wraps the stored extractors factory in a new adapter for each
        // request.
        return new BundledExtractorsAdapter((ExtractorsFactory) this.target);
    }

    @Override
    public final float getInterpolation(float f) {
        // Resolves the easing from the stored curve string on every call and narrows its double
        // result to float.
        return (float) Easing.getInterpolator((String) this.target).get(f);
    }

    /**
     * The result reaches the caller-info handler uncast, while the ringtone branch casts it to
     * ActivityResult first.
     */
    @Override
    public final void onActivityResult(Object obj) {
        switch (this.type) {
            case 7:
                Ios_Caller_Info_Activity.onActivityResultReceived((Ios_Caller_Info_Activity) this.target, obj);
                return;
            default:
                Ios_Ringtone_Activity.handleSelectResult((Ios_Ringtone_Activity) this.target, (ActivityResult) obj);
                return;
        }
    }

    /**
     * Feeds the task's success value to the stored Kotlin function and discards what the function
     * returns.
     */
    @Override
    public final void onSuccess(Object obj) {
        ((Function1) this.target).invoke(obj);
    }

    /**
     * Adds the string entered in the dialog as a new quick response on the stored activity.
     */
    @Override
    public final void onString(String str) {
        ((Ios_Quick_Response_Activity) this.target).addQuickResponseFromInput(str);
    }

    @Override
    public final void onComplete(Task task) {
        // Only 14 routes to the splash activity's remote-config handler; every other selector
        // bridges the task into a coroutine CompletableDeferred.
        switch (this.type) {
            case 14:
                Ios_Splash_Activity.Companion.onRemoteConfigFetched((Ios_Splash_Activity) this.target, task);
                return;
            default:
                CompletableDeferred deferred = (CompletableDeferred) this.target;
                Exception e = task.getException();
                // Order matters: the exception is checked first and getResult is read last,
                // because getResult on a failed task throws instead of returning. A canceled task
                // carries no exception, so it cancels the deferred with the default
                // CancellationException.
                if (e != null) deferred.completeExceptionally(e); else if (task.isCanceled()) deferred.cancel((java.util.concurrent.CancellationException) null); else deferred.complete(task.getResult());
                return;
        }
    }

    @Override
    public final void onViewClick(Ios_Contact_Bean ios_Contact_Bean) {
        // Opens the detail view for the tapped contact through the companion handler of the stored
        // Ios_Contact.
        Ios_Contact.Companion.openContactDetail((Ios_Contact) this.target, ios_Contact_Bean);
    }

    public final long timeUsToTargetTime(long j) {
        // Converts a time in microseconds to a sample number using the stored FLAC stream
        // metadata.
        return ((FlacStreamMetadata) this.target).getSampleNumber(j);
    }
}
