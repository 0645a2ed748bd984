/*
 * Acts as the single View.OnClickListener type for the dialer's call screen buttons. Each instance
 * carries an Ios_Dialer_Controller and a selector, and onClick forwards the controller and the
 * clicked view to the matching Companion handler. A button's behaviour is therefore set only by
 * the integer passed when its listener is created. Adding a button means adding a case here and
 * passing the matching selector at creation.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Dialer_Controller;

public final class DialerClickListener implements View.OnClickListener {
    public final int selector;
    public final Ios_Dialer_Controller controller;

    /**
     * The selector is stored without a range check. Any value from 13 upward, or a negative one,
     * reaches the default branch, so an out-of-range selector such as 20 is handled as the five
     * key. The handlers are static and take the controller explicitly, which is why the listener
     * must keep this reference.
     */
    public DialerClickListener(Ios_Dialer_Controller ios_Dialer_Controller, int i) {
        this.selector = i;
        this.controller = ios_Dialer_Controller;
    }

    @Override
    public final void onClick(View view) {
        // Selectors follow the order in which Ios_Dialer_Controller wires its views: 0 hides the
        // keypad, 1 to 7 are keys 6 to 9, 0, * and #, 8 ends the call, 9 and above are keys 1 to 5.
        switch (this.selector) {
            case 0:
                Ios_Dialer_Controller.Companion.onHideKeypadClick(this.controller, view);
                return;
            case 1:
                Ios_Dialer_Controller.Companion.onSixKeyClick(this.controller, view);
                return;
            case 2:
                Ios_Dialer_Controller.Companion.onSevenKeyClick(this.controller, view);
                return;
            case 3:
                Ios_Dialer_Controller.Companion.onEightKeyClick(this.controller, view);
                return;
            case 4:
                Ios_Dialer_Controller.Companion.onNineKeyClick(this.controller, view);
                return;
            case 5:
                Ios_Dialer_Controller.Companion.onZeroKeyClick(this.controller, view);
                return;
            case 6:
                Ios_Dialer_Controller.Companion.onStarKeyClick(this.controller, view);
                return;
            case 7:
                Ios_Dialer_Controller.Companion.onHashKeyClick(this.controller, view);
                return;
            case 8:
                Ios_Dialer_Controller.Companion.onDeclineCallClick(this.controller, view);
                return;
            case 9:
                Ios_Dialer_Controller.Companion.onOneKeyClick(this.controller, view);
                return;
            case 10:
                Ios_Dialer_Controller.Companion.onTwoKeyClick(this.controller, view);
                return;
            case 11:
                Ios_Dialer_Controller.Companion.onThreeKeyClick(this.controller, view);
                return;
            case 12:
                Ios_Dialer_Controller.Companion.onFourKeyClick(this.controller, view);
                return;
            default:
                Ios_Dialer_Controller.Companion.onFiveKeyClick(this.controller, view);
                return;
        }
    }
}
