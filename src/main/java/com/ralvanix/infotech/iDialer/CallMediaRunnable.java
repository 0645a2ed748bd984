/*
 * Runs one of three deferred tasks, which take their inputs from four untyped Object slots. The
 * type decides how the slots are cast when run executes. This lets one Runnable class carry a
 * conference caller lookup, an activity user-detail update or a media-source event dispatch.
 */
package com.ralvanix.infotech.iDialer;

import android.app.Activity;
import android.telecom.Call;
import android.widget.TextView;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity;
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CallMediaRunnable implements Runnable {

    // Selects which task is run; the meaning of the four arguments depends on it.
    public final int type;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // For type 0, the slots must hold, in order, a Call, an Activity, a TextView and a
                // CircleImageView.
                Ios_Dialog.loadConferenceCallerInfo((Call) this.first, (Activity) this.second, (TextView) this.third, (CircleImageView) this.fourth);
                return;
            case 1:
                // For type 1, the first slot is the call activity and the other three must be
                // Strings.
                Ios_Parent_Call_Activity.updateUserDetailFromUsers((Ios_Parent_Call_Activity) this.first, (String) this.second, (String) this.third, (String) this.fourth);
                return;
            default:
                // For any type other than 0 or 1, the first slot is the dispatcher, the second the
                // listener, the third the media period id and the fourth the load data. The static
                // call takes the dispatcher first and then the listener.
                MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) this.second;
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) this.first, mediaSourceEventListener, (MediaSource.MediaPeriodId) this.third, (MediaLoadData) this.fourth);
                return;
        }
    }

    public CallMediaRunnable(int type, Object first, Object second, Object third, Object fourth) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
