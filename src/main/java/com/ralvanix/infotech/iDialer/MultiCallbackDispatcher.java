/*
 * Implements eleven unrelated callback interfaces in one class. The int kind chosen at
 * construction selects the behaviour wherever an interface method has several. Methods with a
 * single behaviour ignore kind entirely. Kind values overlap across methods: kind 6 selects the
 * Id3Decoder predicate in evaluate, while the same 6 falls to the StarRating default in
 * fromBundle.
 */
package com.ralvanix.infotech.iDialer;

import android.os.Bundle;
import android.text.Editable;

import com.ralvanix.infotech.iDialer.Ads.GDPRChecker;
import com.ralvanix.infotech.iDialer.Ads.Native_Ad_Service;
import com.ralvanix.infotech.iDialer.Ads.Service_Native_Ad_Service;
import com.ralvanix.infotech.iDialer.Ads.Small_Native_Ad_Service;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Caller_Info_Activity;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import java.util.List;

public final class MultiCallbackDispatcher implements SuccessContinuation, Bundleable.Creator, UserMessagingPlatform.OnConsentFormLoadFailureListener, Id3Decoder.FramePredicate, PermissionRequestErrorListener, ShapeAppearanceModel.CornerSizeUnaryOperator, ChunkExtractor.Factory, ProgressiveMediaExtractor.Factory, NativeAd.OnNativeAdLoadedListener, ListenerSet.Event, TextInputLayout.LengthCounter {
    /**
     * Shared by every switching method. Each switch names only its own cases and sends all other
     * values, including ones meant for a different interface, to its default branch.
     */
    public final int kind;

    public MultiCallbackDispatcher(int i) {
        this.kind = i;
    }

    @Override // com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Ignores kind and creates a new MediaParserExtractorAdapter bound to the given PlayerId
        // on every call.
        return new MediaParserExtractorAdapter(playerId);
    }

    @Override // com.google.android.exoplayer2.source.chunk.ChunkExtractor.Factory
    public final ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        // Overload resolution picks this six-argument form for ChunkExtractor.Factory. It forwards
        // every argument unchanged to MediaParserChunkExtractor.a and returns its result.
        return MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public final CornerSize apply(CornerSize cornerSize) {
        // Ignores kind and returns the corner size produced by MaskableFrameLayout.a.
        return MaskableFrameLayout.a(cornerSize);
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        // Ignores kind; the count reported for the text comes from TextInputLayout.b.
        return TextInputLayout.b(editable);
    }

    @Override // com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Kind 6 uses the Id3Decoder predicate. Every other kind uses the Mp3Extractor predicate,
        // so an instance built for an unrelated purpose still answers frame checks by the MP3
        // rule.
        switch (this.kind) {
            case 6:
                return Id3Decoder.b(i, i2, i3, i4, i5);
            default:
                return Mp3Extractor.b(i, i2, i3, i4, i5);
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // Thirteen listed kinds map to bundle restorers, each returning the object rebuilt from
        // the bundle. Unlisted kinds, such as 0 or 25, restore a StarRating, so a wrong kind
        // yields the wrong type instead of an error.
        switch (this.kind) {
            case 3:
                return Format.a(bundle);
            case 5:
                return HeartRating.b(bundle);
            case 9:
                return MediaItem.a(bundle);
            case 10:
                return MediaItem.ClippingConfiguration.a(bundle);
            case 11:
                return MediaItem.LiveConfiguration.a(bundle);
            case 12:
                return MediaItem.RequestMetadata.a(bundle);
            case 13:
                return MediaMetadata.a(bundle);
            case 18:
                return PercentageRating.b(bundle);
            case 19:
                // Unlike the other branches, this one calls a constructor: PlaybackException takes
                // the Bundle directly.
                return new PlaybackException(bundle);
            case 20:
                return PlaybackParameters.a(bundle);
            case 21:
                return Player.Commands.a(bundle);
            case 22:
                return Player.PositionInfo.a(bundle);
            case 23:
                return Rating.a(bundle);
            default:
                return StarRating.b(bundle);
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The cast happens before the switch, so every kind needs a Player.Listener here. Kind 25
        // reports the first rendered frame, and all others report a processed seek.
        Player.Listener listener = (Player.Listener) obj;
        switch (this.kind) {
            case 25:
                listener.onRenderedFirstFrame();
                return;
            default:
                listener.onSeekProcessed();
                return;
        }
    }

    @Override // com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener
    public final void onConsentFormLoadFailure(FormError formError) {
        // Ignores kind and hands the consent form error to GDPRChecker.
        GDPRChecker.onConsentFormLoadFailure(formError);
    }

    @Override // com.karumi.dexter.listener.PermissionRequestErrorListener
    public final void onError(DexterError dexterError) {
        // Ignores kind and forwards the Dexter permission error to Ios_Caller_Info_Activity.
        Ios_Caller_Info_Activity.onPermissionRequestError(dexterError);
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Kind 17 stores the ad through Native_Ad_Service.setLoad_nativeAd2 and kind 24 passes it
        // to Service_Native_Ad_Service. Any other kind passes it to Small_Native_Ad_Service.
        switch (this.kind) {
            case 17:
                Native_Ad_Service.setLoad_nativeAd2(nativeAd);
                return;
            case 24:
                Service_Native_Ad_Service.onNativeAdLoaded(nativeAd);
                return;
            default:
                Small_Native_Ad_Service.onNativeAdLoaded(nativeAd);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        // Chains Firebase Remote Config task steps. Kind 0 expects a ConfigContainer, while kind 1
        // and every other kind expect a ConfigFetchHandler.FetchResponse. A result of the other
        // type fails with ClassCastException when the previous task succeeds.
        switch (this.kind) {
            case 0:
                return FirebaseRemoteConfig.c((ConfigContainer) obj);
            case 1:
                return FirebaseRemoteConfig.e((ConfigFetchHandler.FetchResponse) obj);
            default:
                return FirebaseRemoteConfig.f((ConfigFetchHandler.FetchResponse) obj);
        }
    }
}
