/*
 * A Runnable bound to one PlayerControlView, so it can be posted for later. Code 0 passes the view
 * to the static PlayerControlView.a helper, and any other code hides the view.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerControlTask implements Runnable {

    public final int type;
    public final PlayerControlView view;

    public PlayerControlTask(PlayerControlView view, int t) {
        this.type = t;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                PlayerControlView.a(view);
                return;
            default:
                view.hide();
                return;
        }
    }
}
