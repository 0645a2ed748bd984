/*
 * A stateless Runnable whose run only calls Ios_Player_View.doNothing.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Pure_Player_View.Ios_Player_View;

public final class PlayerInitTask implements Runnable {

    @Override
    public final void run() {
        Ios_Player_View.doNothing();
    }
}
