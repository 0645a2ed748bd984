/*
 * Routes every button on the post-call screen to a static handler of Ios_Post_Call_Activity. The
 * type code fixed at construction chooses one of ten handlers, and each gets the activity and the
 * clicked view.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Post_Call_Activity;

public final class PostCallClickListener implements View.OnClickListener {

    public final int type;
    public final Ios_Post_Call_Activity activity;

    public PostCallClickListener(Ios_Post_Call_Activity activity, int t) {
        this.type = t;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0, 7 and 8 pick three separate close handlers, and codes 1 and the default pair
        // blocking or unblocking with closing. Any code above 8 or below 0 unblocks and closes, so
        // keep each button's code matched to its handler.
        switch (type) {
            case 0:
                Ios_Post_Call_Activity.closeActivity(activity, view);
                return;
            case 1:
                Ios_Post_Call_Activity.blockAndClose(activity, view);
                return;
            case 2:
                Ios_Post_Call_Activity.openWhatsapp(activity, view);
                return;
            case 3:
                Ios_Post_Call_Activity.onBlockToggleClicked(activity, view);
                return;
            case 4:
                Ios_Post_Call_Activity.makeCall(activity, view);
                return;
            case 5:
                Ios_Post_Call_Activity.openMessageApp(activity, view);
                return;
            case 6:
                Ios_Post_Call_Activity.addNewContact(activity, view);
                return;
            case 7:
                Ios_Post_Call_Activity.closeOnClick(activity, view);
                return;
            case 8:
                Ios_Post_Call_Activity.closeAfterCall(activity, view);
                return;
            default:
                Ios_Post_Call_Activity.unblockAndClose(activity, view);
                return;
        }
    }
}
