/*
 * Packs a receiver, an argument and a selector into one Runnable, so that many unrelated deferred
 * calls can be posted through a single class. These include player event dispatch, async tasks,
 * cache removal notices, font and location results, and several activity updates. run() reads kind
 * once and casts target and use_case to the types that branch needs. Nothing is checked at
 * construction, so a mismatched pair fails only when the runnable executes. The three final fields
 * are the only state, so running an instance twice repeats the same call.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.location.Location;
import android.media.AudioTrack;
import android.net.Uri;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.ralvanix.infotech.iDialer.Ads.Small_Native_Ad_Service;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Call_Blocker_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Caller_Info_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_ParentFake_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Preview_Set_Activity;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Quick_Response_Activity;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.common.base.Supplier;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Callables;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.util.AsyncExecutor;

/* Runs one of several deferred calls on target and use_case, chosen by kind. */
public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the call made in run(). Each listed value has its own case, and every other
     * value, including negatives, runs the last one.
     */
    public final int kind;
    /**
     * Receiver of the call in most branches; in cases 6 and 16 the roles swap, and target is the
     * object handed to or queried for use_case.
     */
    public final Object target;
    /**
     * Argument of the call, or the callback object in cases 6 and 16; its expected type (String,
     * Bitmap, ArrayList, Location and so on) depends on kind.
     */
    public final Object use_case;

    public DispatchRunnable2(int kind, Object target, Object useCase) {
        this.kind = kind;
        this.target = target;
        this.use_case = useCase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object useCase = this.use_case;
        // Only the listed values have their own branch. For example, kind 2 matches no case, so it
        // runs the default branch, which casts target to a video EventDispatcher and use_case to a
        // String.
        switch (kind) {
            // Submits use_case to the executor instead of running it here, so run() can return
            // before the task finishes.
            case 0:
                ((AsyncExecutor) this.target).execute((AsyncExecutor.RunnableEx) useCase);
                return;
            // The decoder name in use_case must be a String, or the cast fails when run()
            // executes.
            case 1:
                ((AudioRendererEventListener.EventDispatcher) this.target).decoderReleased((String) useCase);
                return;
            // use_case is the callback here, and the helper in target is the value passed to it.
            case 6:
                ((DownloadHelper.Callback) useCase).onPrepared((DownloadHelper) this.target);
                return;
            case 9:
                // Called through the Kotlin companion object, with the activity and the number
                // string as separate arguments.
                Ios_Call_Blocker_Activity.Companion.addNumberToBlocklist((Ios_Call_Blocker_Activity) this.target, (String) useCase);
                return;
            case 10:
                Ios_Caller_Info_Activity.onPhotoCopied((Ios_Caller_Info_Activity) this.target, (String) useCase);
                return;
            case 11:
                ((Ios_ParentFake_Call_Activity) this.target).initActivity((String) useCase);
                return;
            case 12:
                ((Ios_Parent_Call_Activity) this.target).showWallpaper((String) useCase);
                return;
            // use_case must hold a Bitmap; it is passed along with the activity to the static
            // helper.
            case 13:
                Ios_Preview_Set_Activity.applyBlurBitmap((Ios_Preview_Set_Activity) this.target, (Bitmap) useCase);
                return;
            case 14:
                ((Ios_Quick_Response_Activity) this.target).setAdapters((ArrayList) useCase);
                return;
            // Delivers a Location to a generic Consumer; the raw cast means the consumer's
            // declared type is not checked here.
            case 15:
                ((Consumer) this.target).accept((Location) useCase);
                return;
            // The network type is read from the observer when run() executes, not when the
            // runnable was built, so the listener receives the value current at that moment.
            case 16:
                ((NetworkTypeObserver.Listener) useCase).onNetworkTypeChanged(((NetworkTypeObserver) this.target).getNetworkType());
                return;
            // Delivers one cache removal notice to the listener, and use_case must be a
            // RemovalNotification.
            case 19:
                ((RemovalListener) this.target).onRemoval((RemovalNotification) useCase);
                return;
            case 20:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) useCase);
                return;
            case 23:
                // target must be a Small_Native_Ad_Service.
                ((Small_Native_Ad_Service) this.target).admob_pre_load_Native((Activity) useCase);
                return;
            case 27:
                ((VideoRendererEventListener.EventDispatcher) this.target).videoSizeChanged((VideoSize) useCase);
                return;
            // Same call as case 1, but on the video dispatcher; use_case must be the decoder name
            // String.
            default:
                ((VideoRendererEventListener.EventDispatcher) this.target).decoderReleased((String) useCase);
                return;
        }
    }
}
