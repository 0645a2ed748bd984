/*
 * Defers one of eleven unrelated three-argument static calls until run. The target and two
 * arguments are held as plain Objects, so one Runnable type serves ExoPlayer event dispatchers, a
 * remote-config callback, call-screen activities and Guava future chaining. The id fixed at
 * construction selects the call, and run casts the stored objects to the types that call expects.
 */
package com.ralvanix.infotech.iDialer;

import android.telecom.Call;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_ParentFake_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity;
import com.ralvanix.infotech.iDialer.Model.Ios_Call_Object;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.List;

public final class DispatchRunnable implements Runnable {
    /**
     * These three slots have no fixed type; their meaning depends on id, and a mismatch only shows
     * up as a ClassCastException inside run.
     */
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final int id;

    /**
     * The id is the last parameter here, after the target and both arguments.
     */
    public DispatchRunnable(Object obj, Object obj2, Object obj3, int id) {
        this.id = id;
        this.target = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
    }

    // id selects which call is made with the stored target and arguments
    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) this.target, (Format) this.firstArg, (DecoderReuseEvaluation) this.secondArg);
                return;
            // In case 1 the target slot holds a BiConsumer instead of a dispatcher, and the first
            // argument is a String.
            case 1:
                ConfigGetParameterHandler.a((BiConsumer) this.target, (String) this.firstArg, (ConfigContainer) this.secondArg);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.firstArg, (Exception) this.secondArg);
                return;
            // Cases 3 to 6 go to call-screen activity helpers: 3 and 5 take a StringBuilder and a
            // String, 4 takes a String and a telecom Call, and 6 takes a call object and a List.
            case 3:
                Ios_ParentFake_Call_Activity.startVideoPlayback((Ios_ParentFake_Call_Activity) this.target, (StringBuilder) this.firstArg, (String) this.secondArg);
                return;
            case 4:
                Ios_Parent_Call_Activity.forwardUpdateUsers((Ios_Parent_Call_Activity) this.target, (String) this.firstArg, (Call) this.secondArg);
                return;
            case 5:
                Ios_Parent_Call_Activity.initWallpaperPlayer((Ios_Parent_Call_Activity) this.target, (StringBuilder) this.firstArg, (String) this.secondArg);
                return;
            case 6:
                Ios_Parent_Call_Activity.setCallUiWithList((Ios_Parent_Call_Activity) this.target, (Ios_Call_Object) this.firstArg, (List) this.secondArg);
                return;
            case 7:
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.target, (MediaSourceEventListener) this.firstArg, (MediaLoadData) this.secondArg);
                return;
            // Cases 8 and 9 work on Guava futures; in case 9 the second argument is passed on
            // uncast, so it may be any object.
            case 8:
                Util.d((ListenableFuture) this.target, (SettableFuture) this.firstArg, (AsyncFunction) this.secondArg);
                return;
            case 9:
                Util.b((SettableFuture) this.target, (Runnable) this.firstArg, this.secondArg);
                return;
            // Id 10 and any unlisted value, negative included, land here, so an unexpected id is
            // treated as a video-dispatcher call.
            default:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) this.target, (Format) this.firstArg, (DecoderReuseEvaluation) this.secondArg);
                return;
        }
    }
}
