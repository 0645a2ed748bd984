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
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.ralvanix.infotech.iDialer.Ads.Small_Native_Ad_Service;
import com.ralvanix.infotech.iDialer.Ads.Small_Native_Ad_Service$admob_pre_load_Native$adLoader$2;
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
     * Selects the call made in run(). Values 0 to 27 each have their own case, and every other
     * value, including negatives, runs the last one.
     */
    public final int kind;
    /**
     * First argument of the chosen call. Its runtime type must match the cast for that kind, or
     * run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Second argument, under the same rule. For example, kinds 9 to 12 expect a String, 13 a
     * Bitmap and 14 an ArrayList.
     */
    public final Object use_case;

    /**
     * Nothing is checked here, so a wrong pairing of kind and arguments only fails when run()
     * executes.
     */
    public DispatchRunnable2(int kind, Object target, Object useCase) {
        this.kind = kind;
        this.target = target;
        this.use_case = useCase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Fields are read into locals once, so every case works from the same values.
        int kind = this.kind;
        Object useCase = this.use_case;
        // Each case returns right after its call, so exactly one call runs per run().
        switch (kind) {
            case 0:
                AsyncExecutor.a((AsyncExecutor) this.target, (AsyncExecutor.RunnableEx) useCase);
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) this.target, (String) useCase);
                return;
            case 2:
                Callables.a((Supplier) this.target, (Runnable) useCase);
                return;
            case 3:
                DefaultAudioSink.a((AudioTrack) this.target, (ConditionVariable) useCase);
                return;
            case 4:
                DispatchQueue.a((DispatchQueue) this.target, (Runnable) useCase);
                return;
            case 5:
                // The IOException is handed over as data and is not thrown here.
                DownloadHelper.c((DownloadHelper) this.target, (IOException) useCase);
                return;
            case 6:
                DownloadHelper.f((DownloadHelper) this.target, (DownloadHelper.Callback) useCase);
                return;
            case 7:
                FragmentStrictMode.a((FragmentStrictMode.Policy) this.target, (Violation) useCase);
                return;
            case 8:
                // This is the only FragmentStrictMode case whose target is a String rather than a
                // Policy.
                FragmentStrictMode.b((String) this.target, (Violation) useCase);
                return;
            case 9:
                Ios_Call_Blocker_Activity.Companion.addNumberToBlocklist((Ios_Call_Blocker_Activity) this.target, (String) useCase);
                return;
            case 10:
                Ios_Caller_Info_Activity.onPhotoCopied((Ios_Caller_Info_Activity) this.target, (String) useCase);
                return;
            case 11:
                ((Ios_ParentFake_Call_Activity) this.target).initActivity((String) useCase);
                return;
            case 12:
                ((Ios_Parent_Call_Activity) this.target).initActivity8((String) useCase);
                return;
            case 13:
                Ios_Preview_Set_Activity.applyBlurBitmap((Ios_Preview_Set_Activity) this.target, (Bitmap) useCase);
                return;
            case 14:
                ((Ios_Quick_Response_Activity) this.target).setAdapters((ArrayList) useCase);
                return;
            case 15:
                // target must be the Consumer, and the Location is passed along with it.
                LocationManagerCompat.a((Consumer) this.target, (Location) useCase);
                return;
            case 16:
                NetworkTypeObserver.a((NetworkTypeObserver) this.target, (NetworkTypeObserver.Listener) useCase);
                return;
            case 17:
                OfflineLicenseHelper.d((OfflineLicenseHelper) this.target, (SettableFuture) useCase);
                return;
            case 18:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) this.target, (Context) useCase);
                return;
            case 19:
                RemovalListeners.a((RemovalListener) this.target, (RemovalNotification) useCase);
                return;
            case 20:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.target, (Typeface) useCase);
                return;
            case 21:
                ServerSideAdInsertionMediaSource.m((ServerSideAdInsertionMediaSource) this.target, (ImmutableMap) useCase);
                return;
            case 22:
                SimpleBasePlayer.p((SimpleBasePlayer) this.target, (ListenableFuture) useCase);
                return;
            case 23:
                // target must be a Small_Native_Ad_Service, even though the static call sits on
                // the loader class.
                Small_Native_Ad_Service$admob_pre_load_Native$adLoader$2.a((Small_Native_Ad_Service) this.target, (Activity) useCase);
                return;
            case 24:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.target, (SurfaceTexture) useCase);
                return;
            case 25:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) this.target, (Uri) useCase);
                return;
            case 26:
                // Both arguments are futures. target must be the SettableFuture and use_case the
                // ListenableFuture, not the other way round.
                Util.a((SettableFuture) this.target, (ListenableFuture) useCase);
                return;
            case 27:
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) this.target, (VideoSize) useCase);
                return;
            // This handles 28 and any unlisted kind, and use_case must then be a String.
            default:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) this.target, (String) useCase);
                return;
        }
    }
}
