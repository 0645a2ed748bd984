/*
 * FakeCallClickListener is one View.OnClickListener class that serves four Ios_Fake_Call_Activity
 * actions, picking the action by its kind. Each action is a static Companion method that receives
 * the activity and the clicked view.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Fake_Call_Activity;

public final class FakeCallClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * This is a strong reference, so the activity stays reachable for as long as a view holds this
     * listener.
     */
    public final Ios_Fake_Call_Activity activity;



    /**
     * The constructor takes the activity first and the kind second.
     */
    public FakeCallClickListener(final Ios_Fake_Call_Activity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Kinds 0 to 2 are matched explicitly. Any other value runs onScheduleCallClick.
        switch (this.kind) {
            case 0:
                Ios_Fake_Call_Activity.Companion.onBackClick(this.activity, view);
                return;
            case 1:
                Ios_Fake_Call_Activity.Companion.onCallerInfoClick(this.activity, view);
                return;
            case 2:
                Ios_Fake_Call_Activity.Companion.onRingtoneClick(this.activity, view);
                return;
            default:
                Ios_Fake_Call_Activity.Companion.onScheduleCallClick(this.activity, view);
                return;
        }
    }
}
