package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Dialer_Controller;

/**
 * The selector fixed at construction picks which Ios_Dialer_Controller handler runs on every
 * click.
 */
public final class DialerClickListener implements View.OnClickListener {
    public final int selector;
    public final Ios_Dialer_Controller controller;

    public DialerClickListener(Ios_Dialer_Controller ios_Dialer_Controller, int i) {
        this.selector = i;
        this.controller = ios_Dialer_Controller;
    }

    @Override
    public final void onClick(View view) {
        // Selector and handler numbers do not line up. 0 maps to 0, and 1 through 8 map to 3
        // through 10. 9 and 10 map to 12 and 11, which is swapped. 11 and 12 map to 13 and 14, and
        // anything else maps to 15. Handlers 1 and 2 are never reached from this class.
        switch (this.selector) {
            case 0:
                Ios_Dialer_Controller.lambda$onViewCreated$0(this.controller, view);
                return;
            case 1:
                Ios_Dialer_Controller.lambda$onViewCreated$3(this.controller, view);
                return;
            case 2:
                Ios_Dialer_Controller.lambda$onViewCreated$4(this.controller, view);
                return;
            case 3:
                Ios_Dialer_Controller.lambda$onViewCreated$5(this.controller, view);
                return;
            case 4:
                Ios_Dialer_Controller.lambda$onViewCreated$6(this.controller, view);
                return;
            case 5:
                Ios_Dialer_Controller.lambda$onViewCreated$7(this.controller, view);
                return;
            case 6:
                Ios_Dialer_Controller.lambda$onViewCreated$8(this.controller, view);
                return;
            case 7:
                Ios_Dialer_Controller.lambda$onViewCreated$9(this.controller, view);
                return;
            case 8:
                Ios_Dialer_Controller.lambda$onViewCreated$10(this.controller, view);
                return;
            case 9:
                Ios_Dialer_Controller.lambda$onViewCreated$12(this.controller, view);
                return;
            case 10:
                Ios_Dialer_Controller.lambda$onViewCreated$11(this.controller, view);
                return;
            case 11:
                Ios_Dialer_Controller.lambda$onViewCreated$13(this.controller, view);
                return;
            case 12:
                Ios_Dialer_Controller.lambda$onViewCreated$14(this.controller, view);
                return;
            default:
                Ios_Dialer_Controller.lambda$onViewCreated$15(this.controller, view);
                return;
        }
    }
}
