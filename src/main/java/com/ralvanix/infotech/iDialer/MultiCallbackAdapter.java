/*
 * Turns stored target and payload objects into calls on contact, keypad, speed-dial and player
 * analytics code, with one interface method per kind of event. A granted permission forwards the
 * caller info activity and a result handler to onPermissionGranted. An activity result goes to the
 * keypad or to a speed-dial row, and a dialog position opens a WhatsApp choice for the stored
 * string. A listener-set event reports one player change to an AnalyticsListener.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.ralvanix.infotech.iDialer.Adapter.Ios_SpeedDial_Adapter;
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Caller_Info_Activity;
import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Keypad;
import com.ralvanix.infotech.iDialer.Utill.Ios_ActivityResult;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.Deferred;

/**
 * One class implements four callback interfaces. target and payload are untyped, so each caller
 * must pair kind, target and payload with the types the triggered method casts to. A mismatch only
 * appears as a ClassCastException when the callback fires, not at construction.
 */
public final class MultiCallbackAdapter implements ListenerSet.Event, Ios_Caller_Info_Activity.OnPermissionInterface, Ios_ActivityResult.OnActivityResult, Ios_Dialog.GetPositionListener {
    /**
     * Read only by onActivityResult and invoke; onGranted and onPosition make the same call
     * whatever its value.
     */
    public final int kind;
    /**
     * Its expected type depends on the path: a result handler for onGranted, a String for the
     * keypad and WhatsApp paths, a ViewHolder for speed dial, or a player value for invoke.
     */
    public final Object payload;
    /**
     * Must be an EventTime for every invoke branch, and otherwise the activity, keypad or adapter
     * that the called method casts to.
     */
    public final Object target;

    /**
     * kind values are shared across the interfaces. onActivityResult reads 18, and
     * single-argument invoke reads 4, 5 and 7 to 13. Every other value takes
     * each method's default branch.
     */
    public MultiCallbackAdapter(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onGranted() {
        // The result handler in payload is passed on, not called here; a target that is not an
        // Ios_Caller_Info_Activity throws when the grant arrives.
        Ios_Caller_Info_Activity.onPermissionGranted((Ios_Caller_Info_Activity) this.target, (Ios_ActivityResult.OnActivityResult) this.payload);
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            // Kind 18 passes payload as a String, together with the returned ActivityResult, to
            // the keypad.
            case 18:
                Ios_Keypad.onSpeedDialResult((Ios_Keypad) this.target, (String) this.payload, (ActivityResult) obj);
                return;
            // Every other kind, the player-event kinds included, assumes a speed-dial adapter
            // target with a ViewHolder payload.
            default:
                ((Ios_SpeedDial_Adapter) this.target).setNews((Ios_SpeedDial_Adapter.ViewHolder) this.payload, (ActivityResult) obj);
                return;
        }
    }

    @Override
    public void onPosition(int position) {
        // Ignores kind; the picked position and the stored String go straight to
        // openWhatsappChoice.
        Ios_Phone_Book.openWhatsappChoice((Activity) this.target, (String) this.payload, position);
    }

    @Override
    public void invoke(Object obj) {
        VideoSize payload;
        AudioAttributes payload2;
        PlaybackParameters payload3;
        Player.Commands payload4;
        Tracks payload5;
        TrackSelectionParameters payload6;
        Metadata payload7;
        List payload8;
        CueGroup payload9;
        DeviceInfo payload10;
        // Each branch casts obj to AnalyticsListener and target to EventTime, so every listener in
        // the set receives the same event time and value.
        switch (this.kind) {
            case 4:
                payload2 = (AudioAttributes) this.payload;
                AnalyticsListener listener = (AnalyticsListener) obj;
                listener.onAudioAttributesChanged((AnalyticsListener.EventTime) this.target, payload2);
                return;
            case 5:
                payload3 = (PlaybackParameters) this.payload;
                AnalyticsListener listener2 = (AnalyticsListener) obj;
                listener2.onPlaybackParametersChanged((AnalyticsListener.EventTime) this.target, payload3);
                return;
            // Although it is written before case 7, default runs only when no label matches: kind
            // 6, 18 or any value outside 4 to 13 lands here and needs a VideoSize payload.
            default:
                payload = (VideoSize) this.payload;
                AnalyticsListener listener3 = (AnalyticsListener) obj;
                listener3.onVideoSizeChanged((AnalyticsListener.EventTime) this.target, payload);
                // The same change is also reported through the four-value overload; a 1920 by 1080
                // size with rotation 0 and ratio 1.0 yields both calls with those numbers.
                listener3.onVideoSizeChanged((AnalyticsListener.EventTime) this.target, payload.width, payload.height, payload.unappliedRotationDegrees, payload.pixelWidthHeightRatio);
                return;
            case 7:
                payload9 = (CueGroup) this.payload;
                AnalyticsListener listener4 = (AnalyticsListener) obj;
                listener4.onCues((AnalyticsListener.EventTime) this.target, payload9);
                return;
            case 8:
                payload4 = (Player.Commands) this.payload;
                AnalyticsListener listener5 = (AnalyticsListener) obj;
                listener5.onAvailableCommandsChanged((AnalyticsListener.EventTime) this.target, payload4);
                return;
            case 9:
                payload6 = (TrackSelectionParameters) this.payload;
                AnalyticsListener listener6 = (AnalyticsListener) obj;
                listener6.onTrackSelectionParametersChanged((AnalyticsListener.EventTime) this.target, payload6);
                return;
            // Kind 10 reports cues as a plain List, whereas kind 7 passes a CueGroup to the other
            // onCues overload.
            case 10:
                payload8 = (List) this.payload;
                AnalyticsListener listener7 = (AnalyticsListener) obj;
                listener7.onCues((AnalyticsListener.EventTime) this.target, payload8);
                return;
            case 11:
                payload5 = (Tracks) this.payload;
                AnalyticsListener listener8 = (AnalyticsListener) obj;
                listener8.onTracksChanged((AnalyticsListener.EventTime) this.target, payload5);
                return;
            case 12:
                payload10 = (DeviceInfo) this.payload;
                AnalyticsListener listener9 = (AnalyticsListener) obj;
                listener9.onDeviceInfoChanged((AnalyticsListener.EventTime) this.target, payload10);
                return;
            case 13:
                payload7 = (Metadata) this.payload;
                AnalyticsListener listener10 = (AnalyticsListener) obj;
                listener10.onMetadata((AnalyticsListener.EventTime) this.target, payload7);
                return;
        }
    }
}
