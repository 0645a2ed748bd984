package com.ralvanix.infotech.iDialer;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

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
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.Deferred;

/**
 * One class implements eight callback interfaces. target and payload are untyped, so each caller
 * must pair kind, target and payload with the types the triggered method casts to. A mismatch only
 * appears as a ClassCastException when the callback fires, not at construction.
 */
public final class MultiCallbackAdapter implements Continuation, CallbackToFutureAdapter.Resolver, ListenerSet.Event, ListenerSet.IterationFinishedEvent, Ios_Caller_Info_Activity.OnPermissionInterface, Ios_ActivityResult.OnActivityResult, Ios_Dialog.GetPositionListener {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * kind values are shared across the interfaces. then reads 0 and 1, onActivityResult reads 18,
     * create reads 15, and single-argument invoke reads 4, 5 and 7 to 13. Every other value takes
     * each method's default branch.
     */
    public MultiCallbackAdapter(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object then(Task task) {
        // Any kind other than 0 and 1 expects target to be a ConfigRealtimeHttpClient and payload
        // a Task.
        switch (this.kind) {
            case 0:
                return ConfigFetchHandler.c((ConfigFetchHandler) this.target, (Date) this.payload, task);
            case 1:
                return ConfigFetchHandler.d((ConfigFetchHandler) this.target, (Map) this.payload, task);
            default:
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) this.target, (Task) this.payload, task);
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // This ignores kind. target must be a Deferred, and payload is passed on as is.
        return CoroutineAdapterKt.a((Deferred) this.target, this.payload, completer);
    }

    @Override
    public void onGranted() {
        // This ignores kind. payload is the result callback handed on once the permission is
        // granted.
        Ios_Caller_Info_Activity.onPermissionGranted((Ios_Caller_Info_Activity) this.target, (Ios_ActivityResult.OnActivityResult) this.payload);
    }

    @Override
    public void onActivityResult(Object obj) {
        // Only 18 routes to the keypad, with payload as a String. Every other kind expects a
        // speed-dial adapter as target and its view holder as payload.
        switch (this.kind) {
            case 18:
                Ios_Keypad.onSpeedDialResult((Ios_Keypad) this.target, (String) this.payload, (ActivityResult) obj);
                return;
            default:
                ((Ios_SpeedDial_Adapter) this.target).setNews((Ios_SpeedDial_Adapter.ViewHolder) this.payload, (ActivityResult) obj);
                return;
        }
    }

    @Override
    public void onPosition(int position) {
        // This ignores kind. target must be an Activity and payload a String, and the chosen
        // position is passed on unchecked.
        Ios_Phone_Book.openWhatsappChoice((Activity) this.target, (String) this.payload, position);
    }

    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        // The two-argument invoke is the iteration-finished event. It ignores kind and receives
        // the accumulated flag set.
        Player payload = (Player) this.payload;
        AnalyticsListener listener = (AnalyticsListener) obj;
        DefaultAnalyticsCollector.W((DefaultAnalyticsCollector) this.target, payload, listener, flagSet);
    }

    public List create(int rendererIndex, TrackGroup group, int[] supportedTrackIndices) {
        // Only 15 expects an int array payload. Any other kind expects a String.
        switch (this.kind) {
            case 15:
                return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) this.target, (int[]) this.payload, rendererIndex, group, supportedTrackIndices);
            default:
                return DefaultTrackSelector.h((DefaultTrackSelector.Parameters) this.target, (String) this.payload, rendererIndex, group, supportedTrackIndices);
        }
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
        // default sits before case 7 in the source, but Java still matches cases 7 to 13 exactly.
        // Only unmatched kinds, including 6, reach the VideoSize branch.
        switch (this.kind) {
            case 4:
                payload2 = (AudioAttributes) this.payload;
                // Every branch casts the listener argument to AnalyticsListener and target to an
                // event time.
                AnalyticsListener listener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.z((AnalyticsListener.EventTime) this.target, payload2, listener);
                return;
            case 5:
                payload3 = (PlaybackParameters) this.payload;
                AnalyticsListener listener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.Z((AnalyticsListener.EventTime) this.target, payload3, listener2);
                return;
            default:
                payload = (VideoSize) this.payload;
                AnalyticsListener listener3 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.M((AnalyticsListener.EventTime) this.target, payload, listener3);
                return;
            case 7:
                payload9 = (CueGroup) this.payload;
                AnalyticsListener listener4 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) this.target, payload9, listener4);
                return;
            case 8:
                payload4 = (Player.Commands) this.payload;
                AnalyticsListener listener5 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.D((AnalyticsListener.EventTime) this.target, payload4, listener5);
                return;
            case 9:
                payload6 = (TrackSelectionParameters) this.payload;
                AnalyticsListener listener6 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.n((AnalyticsListener.EventTime) this.target, payload6, listener6);
                return;
            case 10:
                payload8 = (List) this.payload;
                AnalyticsListener listener7 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.g0((AnalyticsListener.EventTime) this.target, payload8, listener7);
                return;
            case 11:
                payload5 = (Tracks) this.payload;
                AnalyticsListener listener8 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.T((AnalyticsListener.EventTime) this.target, payload5, listener8);
                return;
            case 12:
                payload10 = (DeviceInfo) this.payload;
                AnalyticsListener listener9 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.F((AnalyticsListener.EventTime) this.target, payload10, listener9);
                return;
            case 13:
                payload7 = (Metadata) this.payload;
                AnalyticsListener listener10 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.X((AnalyticsListener.EventTime) this.target, payload7, listener10);
                return;
        }
    }
}
