/*
 * Feeds observed values into Ios_Parent_Call_Activity. As an androidx Observer it receives each
 * new value untyped, and the type code fixed at construction says how to cast it. The code also
 * picks which static handler gets the value together with the activity.
 */
package com.ralvanix.infotech.iDialer;

import android.telecom.Call;
import android.telecom.CallAudioState;

import androidx.lifecycle.Observer;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Parent_Call_Activity;
import com.ralvanix.infotech.iDialer.Model.Ios_Call_Object;

public final class ParentCallObserver implements Observer {

    public final int type;
    public final Ios_Parent_Call_Activity activity;

    public ParentCallObserver(Ios_Parent_Call_Activity activity, int t) {
        this.type = t;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Codes 0 and 2 expect a telecom Call, 1 an Ios_Call_Object, and anything else a
        // CallAudioState. Observing a source of the wrong type throws ClassCastException on the
        // first change.
        switch (type) {
            case 0:
                Ios_Parent_Call_Activity.onCallUpdate(activity, (Call) obj);
                return;
            case 1:
                Ios_Parent_Call_Activity.setCallUiFromObject(activity, (Ios_Call_Object) obj);
                return;
            case 2:
                Ios_Parent_Call_Activity.onCallStateRefresh(activity, (Call) obj);
                return;
            default:
                Ios_Parent_Call_Activity.onAudioStateChanged(activity, (CallAudioState) obj);
                return;
        }
    }
}
