/*
 * Implements many single-method callback interfaces from ExoPlayer, OkHttp and Firebase in one
 * class, so one instance can be passed wherever any of them is expected. Methods that switch on
 * kind pick the concrete library call; the rest ignore kind and always make the same static call.
 * Only the integer kind is stored, so every other input arrives through the callback's own
 * arguments. The same kind value drives several unrelated switches, so it must suit the interface
 * the instance is registered under.
 */
package com.ralvanix.infotech.iDialer;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.lang.reflect.Constructor;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Dns;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class ExoComponentAdapter implements Bundleable.Creator, Authenticator, ChunkExtractor.Factory, CacheKeyFactory, ComponentRegistrarProcessor, DebugViewProvider, ListenerSet.IterationFinishedEvent, Consumer, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Dns, TrackSelector.InvalidationListener, DrmSessionManager.DrmSessionReference, ListenerSet.Event, LibraryVersionComponent.VersionExtractor {

    /**
     * Branch selector read independently by invoke(Object), accept, extract, fromBundle and
     * getConstructor; each switch falls to its default for values it does not list.
     */
    public final int kind;

    public ExoComponentAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        Player.Listener target = (Player.Listener) listener;
        // Kind 24 reports a processed seek; every other kind, including values meant for other
        // switches, reports the first rendered frame.
        switch (kind) {
            case 24:
                target.onSeekProcessed();
                break;
            default:
                target.onRenderedFirstFrame();
                break;
        }
    }

    @Override
    public void invoke(Object obj, FlagSet flags) {
        // The two-argument event form ignores kind and always forwards the listener and its event
        // flags to a static DefaultAnalyticsCollector helper.
        DefaultAnalyticsCollector.g((AnalyticsListener) obj, flags);
    }

    @Override
    public void accept(Object obj) {
        // On the DRM event dispatcher, kind 12 signals keys restored and 13 keys removed; every
        // other kind signals keys loaded.
        switch (kind) {
            case 12:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
                break;
            case 13:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();
                break;
            default:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
                break;
        }
    }

    @Override
    public Request authenticate(Route route, Response response) {
        // Ignores kind; the route and the response are passed unchanged to a static Authenticator
        // helper, and its request becomes this authenticator's answer.
        return Authenticator.b(route, response);
    }

    @Override
    public String buildCacheKey(DataSpec spec) {
        // Ignores kind; the cache key is whatever the static CacheKeyFactory helper returns for
        // this DataSpec.
        return CacheKeyFactory.c(spec);
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean flag, List list, TrackOutput output, PlayerId playerId) {
        // All six arguments pass through unchanged to a static BundledChunkExtractor helper.
        return BundledChunkExtractor.a(i, format, flag, list, output, playerId);
    }

    @Override
    public String extract(Object obj) {
        // Kinds 26, 27 and 28 each map to their own FirebaseCommonRegistrar helper, and any other
        // kind uses a fourth; every branch requires a Context as input.
        switch (kind) {
            case 26:
                return FirebaseCommonRegistrar.c((Context) obj);
            case 27:
                return FirebaseCommonRegistrar.b((Context) obj);
            case 28:
                return FirebaseCommonRegistrar.d((Context) obj);
            default:
                return FirebaseCommonRegistrar.a((Context) obj);
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Kind picks which class's static helper receives the bundle, e.g. 8 uses Cue and 19
        // DeviceInfo; every unlisted kind, such as 3 or 24, falls to ExoPlaybackException.
        switch (kind) {
            case 0:
                return AdPlaybackState.a(bundle);
            case 1:
                return AdPlaybackState.AdGroup.a(bundle);
            case 2:
                return AudioAttributes.a(bundle);
            case 6:
                return ColorInfo.a(bundle);
            case 8:
                return Cue.a(bundle);
            case 9:
                return CueGroup.a(bundle);
            case 17:
                return DefaultTrackSelector.Parameters.A(bundle);
            case 18:
                return DefaultTrackSelector.SelectionOverride.a(bundle);
            case 19:
                return DeviceInfo.a(bundle);
            default:
                return ExoPlaybackException.a(bundle);
        }
    }

    @Override
    public Constructor getConstructor() {
        // Kind 15 takes one DefaultExtractorsFactory constructor source; every other kind takes
        // the other.
        switch (kind) {
            case 15:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        // Both int arguments pass straight to a static DebugViewProvider helper.
        return DebugViewProvider.e(i, i2);
    }

    @Override
    public List lookup(String str) {
        // Host-name lookup is delegated to a static Dns helper with the same string.
        return Dns.a(str);
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        // Ignores kind; it calls a static DownloadHelper method with no arguments, so nothing from
        // this instance reaches it.
        DownloadHelper.d();
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's component list as is, without filtering or wrapping it.
        return componentRegistrar.getComponents();
    }

    @Override
    public void release() {
        // Releasing the reference calls a static no-argument helper, whatever the kind.
        DrmSessionManager.DrmSessionReference.d();
    }
}
