/*
 * A FrameLayout that inflates a layout holding an ExoPlayer PlayerView, a mask image, a thumbnail
 * and a progress bar, then plays a looping video or shows a still ".jpg" from a stored path. The
 * player is built lazily by initializePlayer and torn down by releasePlayer; the host's onStart
 * and onResume create it, and onPause, onStop and onDestroy release it. The path, the
 * play-when-ready flag and the silent flag live in fields, so a rebuilt player picks up the same
 * source, play state and volume. Playback-state and first-frame callbacks swap what is visible,
 * while EventBus events release or restore the player.
 */
package com.ralvanix.infotech.iDialer.Pure_Player_View;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralvanix.infotech.iDialer.R;
import com.ralvanix.infotech.iDialer.Utill.Ios_Blur_Video;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Ios_Player_View extends FrameLayout implements Player.Listener {
    /**
     * Created together with the player and set to null on release; once playback is ready it is
     * passed to track_manager.
     */
    private DefaultTrackSelector default_Selector;
    private ImageView iv_maskView;
    public ImageView iv_thumb;
    public ProgressBar pg_bar;
    private PlayerView playerView_exo;
    /**
     * Null whenever no player exists; setters check for null and otherwise only store values for
     * the next initializePlayer.
     */
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * Kept across releases so a rebuilt player prepares the same source; a ".jpg" suffix switches
     * every visibility rule in this class to still-image mode.
     */
    private String string_videoPath;
    private Ios_Audio_Track_Manager track_manager;
    public final int[] int_RangeSeekBar = {R.attr.rsb_color, R.attr.rsb_height, R.attr.rsb_radius, R.attr.rsb_thumb_left_res, R.attr.rsb_thumb_padding, R.attr.rsb_thumb_right_res, R.attr.rsb_thumb_width};
    /**
     * Attribute set read in init; index 0 is maskDrawable and index 1 is maskScaleType, matching
     * getDrawable(0) and getInt(1).
     */
    public final int[] int_PurePlayerView = {R.attr.maskDrawable, R.attr.maskScaleType};
    private final Ios_Media_Proxy mMediaSourceProviderProxy = new Ios_Media_Proxy();
    private final Runnable updateProgressAction = Ios_Player_View::emptyAction;
    /**
     * Remembered so each newly built player starts with the last requested play state.
     */
    private boolean boolean_playWhenReady = true;
    private boolean boolean_isSilent = false;
    private final int mPreviewType = 0;
    /**
     * Set only by the public initialize/release pair and not by their false variants, so the
     * phone-call handler can tell whether playback should resume.
     */
    private boolean boolean_isVideoPlaying = false;
    /**
     * Becomes false while the test-call dialog is shown, so only the first hide event afterwards
     * restarts playback.
     */
    private boolean boolean_eventFlag = true;
    private final boolean response_Test_call = true;
    private final Timeline.Period period;
    private final Timeline.Window window;
    private final Context context;

    private static void emptyAction() {
    }

    public Ios_Player_View(Context context) {
        this(context, null);
    }

    public Ios_Player_View(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * init runs before context is assigned, which is why init reads getContext() rather than
     * this.context.
     */
    public Ios_Player_View(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
        this.period = new Timeline.Period();
        this.window = new Timeline.Window();
        this.context = context;
    }

    /**
     * Reuses an existing player and builds one only when none exists, but re-prepares the current
     * path on every call, so repeated calls restart the source.
     */
    private void initializePlayer(boolean markPlaying) {
        if (markPlaying) {
            try {
                this.boolean_isVideoPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.context, "fsf " + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (this.simpleExoPlayer == null) {
            this.default_Selector = new DefaultTrackSelector(this.context);
            this.simpleExoPlayer = new SimpleExoPlayer.Builder(this.context).setTrackSelector(this.default_Selector).build();
            // Mode 1 is Player.REPEAT_MODE_ONE, which loops the current item endlessly.
            this.simpleExoPlayer.setRepeatMode(1);
            this.simpleExoPlayer.setPlayWhenReady(this.boolean_playWhenReady);
            // Applies the remembered silent flag: volume 0 when silent, otherwise full volume 1.
            this.simpleExoPlayer.setVolume(this.boolean_isSilent ? 0.0f : 1.0f);
            // Registers this view so the playback-state, first-frame and error callbacks below
            // reach it.
            this.simpleExoPlayer.addListener(this);
            this.playerView_exo.setPlayer(this.simpleExoPlayer);
        }
        // With no path, the player is still created but left unprepared until setVideoPath
        // supplies a source.
        if (TextUtils.isEmpty(this.string_videoPath)) {
            return;
        }
        // The mask covers the view until onRenderedFirstFrame swaps it for the player view.
        this.iv_maskView.setVisibility(View.VISIBLE);
        Uri uriParse = this.mMediaSourceProviderProxy.uriParse(this.string_videoPath);
        Objects.toString(uriParse);
        SimpleExoPlayer simpleExoPlayer = this.simpleExoPlayer;
        Ios_Media_Proxy ios_Media_Proxy = this.mMediaSourceProviderProxy;
        simpleExoPlayer.prepare(ios_Media_Proxy.getMediaSourceByUri(ios_Media_Proxy.uriParse(this.string_videoPath)));
    }

    /**
     * Dropping both references forces the next initializePlayer to build a fresh player and
     * selector. Passing false keeps boolean_isVideoPlaying, so a later phone-call event can
     * restore playback.
     */
    private void releasePlayer(boolean clearPlaying) {
        if (clearPlaying) {
            this.boolean_isVideoPlaying = false;
        }
        if (this.simpleExoPlayer != null) {
            this.simpleExoPlayer.release();
            this.simpleExoPlayer = null;
            this.default_Selector = null;
        }
    }

    public int getResizeMode() {
        return this.playerView_exo.getResizeMode();
    }

    /**
     * The layout is inflated with attachToRoot true, so its children join this FrameLayout and the
     * findViewById calls below can locate them.
     */
    public void init(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, this.int_PurePlayerView);
            obtainStyledAttributes.getDrawable(0);
            obtainStyledAttributes.getInt(1, -1);
            // A TypedArray must be recycled after use.
            obtainStyledAttributes.recycle();
        }
        LayoutInflater.from(getContext()).inflate(R.layout.view_pure_player, this, true);
        this.iv_maskView = findViewById(R.id.iv_maskView);
        // CENTER_CROP is the default; setMaskViewScaleType can change it.
        this.iv_maskView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.playerView_exo = findViewById(R.id.playerView_exo);
        this.pg_bar = findViewById(R.id.pg_bar);
        this.iv_thumb = findViewById(R.id.iv_thumb);
        this.track_manager = new Ios_Audio_Track_Manager();
    }

    public void initializePlayer() {
        initializePlayer(true);
    }

    /**
     * Registers with EventBus whenever this is queried. The isRegistered guard is needed because
     * EventBus throws on a second registration of the same subscriber. Unregistration happens in
     * onDetachedFromWindow.
     */
    public boolean isAttachedToWindow() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.isAttachedToWindow();
    }

    public boolean isPlayWhenReady() {
        return this.boolean_playWhenReady;
    }

    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    public void onAudioSessionIdChanged(int audioSessionId) {
    }

    public void onAvailableCommandsChanged(Player.Commands commands) {
    }

    public void onCues(CueGroup cueGroup) {
    }

    @Override
    public void onCues(List cues) {
    }

    /**
     * onPause, onStop and onDestroy all release and clear the playing flag, so phone-call events
     * will not restart playback afterwards.
     */
    public void onDestroy() {
        releasePlayer();
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    public void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    public void onEvents(Player player, Player.Events events) {
    }

    /**
     * Delivered on the main thread, so player calls here run on the same thread as the other view
     * code. Call state 1 releases the player but keeps the playing flag; state 0 rebuilds it only
     * if the flag is still set; any other state is ignored. For example, a playing video released
     * on state 1 restarts on the next state 0, whereas one stopped through onStop stays stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Ios_Phone_Call_Event ios_Phone_Call_Event) {
        if (ios_Phone_Call_Event == null || this.mPreviewType == 3) {
            return;
        }
        int call_state = ios_Phone_Call_Event.getCallState();
        if (call_state != 0) {
            if (call_state != 1) {
                return;
            }
            releasePlayer(false);
        } else if (this.boolean_isVideoPlaying) {
            initializePlayer(false);
        }
    }

    /**
     * Ignores events for any path other than the current one. A show event pauses and fully
     * releases the player; a hide event restores it only when a show event preceded it, so a
     * repeated hide event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Ios_Test_Call_Dialog_Event ios_Test_Call_Dialog_Event) {
        if (this.response_Test_call && ios_Test_Call_Dialog_Event != null && !TextUtils.isEmpty(ios_Test_Call_Dialog_Event.getVideoPath())) {
            String videoPath = ios_Test_Call_Dialog_Event.getVideoPath();
            if (!TextUtils.equals(this.string_videoPath, videoPath)) {
                return;
            }
            if (ios_Test_Call_Dialog_Event.isShow()) {
                this.boolean_eventFlag = false;
                setPlayWhenReady(false);
                releasePlayer();
                return;
            }
            if (!this.boolean_eventFlag) {
                this.boolean_eventFlag = true;
                setPlayWhenReady(true);
                initializePlayer();
            }
        }
    }

    public void onIsLoadingChanged(boolean isLoading) {
    }

    public void onIsPlayingChanged(boolean isPlaying) {
    }

    public void onLoadingChanged(boolean isLoading) {
    }

    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
    }

    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    public void onMetadata(Metadata metadata) {
    }

    public void onPause() {
        releasePlayer();
    }

    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * The states are Player constants: 1 idle, 2 buffering, 3 ready and 4 ended. In idle and ended
     * the thumbnail is hidden for a ".jpg" and shown otherwise, buffering reverses that, ready
     * hides both the progress bar and the thumbnail, and a null path always shows the thumbnail.
     */
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == 3) {
            // Runs first on ready, so the track manager receives the live player and selector
            // before the visibility changes.
            this.track_manager.updateAudioTrackSelector(this.simpleExoPlayer, this.default_Selector);
        }
        if (playbackState == 1) {
            if (this.string_videoPath != null) {
                if (this.string_videoPath.endsWith(".jpg")) {
                    this.iv_thumb.setVisibility(View.GONE);
                } else {
                    this.iv_thumb.setVisibility(View.VISIBLE);
                }
            } else {
                this.iv_thumb.setVisibility(View.VISIBLE);
            }
        } else if (playbackState == 2) {
            if (this.string_videoPath != null) {
                if (this.string_videoPath.endsWith(".jpg")) {
                    this.iv_thumb.setVisibility(View.VISIBLE);
                } else {
                    this.iv_thumb.setVisibility(View.GONE);
                }
            } else {
                this.iv_thumb.setVisibility(View.VISIBLE);
            }
        } else if (playbackState == 3) {
            this.pg_bar.setVisibility(View.GONE);
            this.iv_thumb.setVisibility(View.GONE);
        } else if (playbackState == 4) {
            if (this.string_videoPath != null) {
                if (this.string_videoPath.endsWith(".jpg")) {
                    this.iv_thumb.setVisibility(View.GONE);
                } else {
                    this.iv_thumb.setVisibility(View.VISIBLE);
                }
            } else {
                this.iv_thumb.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onPlaybackSuppressionReasonChanged(int reason) {
    }

    /**
     * Only ExoPlaybackException instances reach the detailed overload; any other PlaybackException
     * falls through with no action.
     */
    public void onPlayerError(PlaybackException playbackException) {
        if (playbackException instanceof ExoPlaybackException) {
            onPlayerError((ExoPlaybackException) playbackException);
        }
    }

    /**
     * The try/catch keeps anything thrown while inspecting the error or showing the toast from
     * propagating back into the player's listener dispatch.
     */
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        exoPlaybackException.printStackTrace();
        try {
            if (exoPlaybackException.getSourceException() != null) {
                exoPlaybackException.getSourceException().toString();
            } else if (exoPlaybackException.getRendererException() != null) {
                exoPlaybackException.getRendererException().toString();
            } else if (exoPlaybackException.getUnexpectedException() != null) {
                exoPlaybackException.getUnexpectedException().toString();
            }
            new HashMap<>();
            Toast.makeText(this.context, "PLease Wait, Downloading Progressing Video!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    public void onPositionDiscontinuity(int reason) {
    }

    public void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int reason) {
    }

    /**
     * For a video the player view replaces the mask once a frame exists; for a ".jpg" the mask
     * stays and the player view is hidden. With a null path only the mask is made visible.
     */
    public void onRenderedFirstFrame() {
        if (this.string_videoPath != null) {
            if (this.string_videoPath.endsWith(".jpg")) {
                this.playerView_exo.setVisibility(View.GONE);
                this.iv_maskView.setVisibility(View.VISIBLE);
                return;
            }
            this.playerView_exo.setVisibility(View.VISIBLE);
            this.iv_maskView.setVisibility(View.GONE);
            return;
        }
        this.iv_maskView.setVisibility(View.VISIBLE);
    }

    public void onRepeatModeChanged(int repeatMode) {
    }

    /**
     * onStart and onResume both call this; a second call reuses the existing player but prepares
     * the source again.
     */
    public void onResume() {
        initializePlayer();
    }

    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
    }

    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
    }

    public void onSeekProcessed() {
    }

    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    public void onStart() {
        initializePlayer();
    }

    public void onStop() {
        releasePlayer();
    }

    public void onSurfaceSizeChanged(int width, int height) {
    }

    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    public void onTracksChanged(Tracks tracks) {
    }

    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    public void onVideoSizeChanged(VideoSize videoSize) {
    }

    public void onVolumeChanged(float volume) {
    }

    public void releasePlayer() {
        releasePlayer(true);
    }

    /**
     * Always ends with a newly built player for the current path and the playing flag set to true.
     */
    public void retryStart() {
        releasePlayer();
        initializePlayer();
    }

    /**
     * Does nothing without a path. In blur mode the file is decoded and blurred on a worker
     * thread, and Glide is then started on the UI thread through activity.runOnUiThread.
     * thumbnail(0.01f) first shows a copy at 1% of full size.
     */
    public void setBlur(final boolean blur, final Activity activity) {
        if (TextUtils.isEmpty(this.string_videoPath)) {
            return;
        }
        try {
            if (blur) {
                new Thread(new Runnable() {
                    public final void run() {
                        final Bitmap bitmapFastblur = Ios_Blur_Video.fastblur(BitmapFactory.decodeFile(string_videoPath));
                        activity.runOnUiThread(new Runnable() {
                            public final void run() {
                                Glide.with(iv_maskView.getContext()).load(bitmapFastblur).thumbnail(0.01f).centerCrop().into(iv_maskView);
                            }
                        });
                    }
                }).start();
            } else {
                Glide.with(this.iv_maskView.getContext()).load(this.string_videoPath).thumbnail(0.01f).centerCrop().into(this.iv_maskView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMaskViewColor(int color) {
        this.iv_maskView.setBackgroundColor(color);
    }

    public void setMaskViewScaleType(ImageView.ScaleType scaleType) {
        this.iv_maskView.setScaleType(scaleType);
    }

    /**
     * Stores the value for future players and also applies it at once when a player exists.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.boolean_playWhenReady = playWhenReady;
        if (this.simpleExoPlayer != null) {
            this.simpleExoPlayer.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * Takes the last "/" segment as a raw resource id, for example "x/y/123" gives 123. A
     * non-numeric segment throws NumberFormatException, which is caught, so nothing is prepared.
     * string_videoPath is not updated, so a later initializePlayer prepares that path rather than
     * this resource.
     */
    public void setRawVideoPath(String rawPath, Context context) {
        try {
            String[] split = rawPath.trim().split("/");
            Integer.parseInt(split[split.length - 1]);
            // "MyExoplayer" is the user-agent string given to DefaultDataSourceFactory.
            ProgressiveMediaSource progressiveMediaSourceCreateMediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, "MyExoplayer")).createMediaSource(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(Integer.parseInt(split[split.length - 1]))));
            if (this.simpleExoPlayer != null) {
                this.simpleExoPlayer.prepare(progressiveMediaSourceCreateMediaSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setResizeMode(int resizeMode) {
        this.playerView_exo.setResizeMode(resizeMode);
    }

    /**
     * Like setPlayWhenReady, the flag is kept for the next player and applied immediately if one
     * exists.
     */
    public void setSilent(boolean silent) {
        this.boolean_isSilent = silent;
        if (this.simpleExoPlayer != null) {
            this.simpleExoPlayer.setVolume(silent ? 0.0f : 1.0f);
        }
    }

    /**
     * ClippingMediaSource takes start and end positions in microseconds. The path is saved even
     * when no player exists, but a later initializePlayer prepares the whole source without this
     * clipping.
     */
    public void setVideoPath(String videoPath, long startPosition, long endPosition) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        this.string_videoPath = videoPath;
        if (this.simpleExoPlayer != null) {
            this.iv_maskView.setVisibility(View.VISIBLE);
            SimpleExoPlayer simpleExoPlayer = this.simpleExoPlayer;
            Ios_Media_Proxy ios_Media_Proxy = this.mMediaSourceProviderProxy;
            simpleExoPlayer.prepare(new ClippingMediaSource(ios_Media_Proxy.getMediaSourceByUri(ios_Media_Proxy.uriParse(videoPath)), startPosition, endPosition));
        }
    }

    /**
     * A ".jpg" path hides the player view and loads the image, optionally blurred, into the mask.
     * This branch casts the view's context to Activity, so that context must be an Activity. Any
     * other path shows the player view at once and prepares it only if a player exists.
     */
    public void setVideoPath(String videoPath, boolean blur) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        this.string_videoPath = videoPath;
        if (videoPath.endsWith(".jpg")) {
            this.playerView_exo.setVisibility(View.GONE);
            this.iv_maskView.setVisibility(View.VISIBLE);
            setBlur(blur, (Activity) this.iv_maskView.getContext());
        } else {
            this.playerView_exo.setVisibility(View.VISIBLE);
            this.iv_maskView.setVisibility(View.GONE);
            if (this.simpleExoPlayer != null) {
                SimpleExoPlayer simpleExoPlayer = this.simpleExoPlayer;
                Ios_Media_Proxy ios_Media_Proxy = this.mMediaSourceProviderProxy;
                simpleExoPlayer.prepare(ios_Media_Proxy.getMediaSourceByUri(ios_Media_Proxy.uriParse(videoPath)));
            }
        }
    }

    public interface OnVideoProgressListener {
        void onVideoProgress(long currentPosition, long duration, long bufferedPosition);
    }
}
