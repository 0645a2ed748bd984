/*
 * Lets one listener class serve every keypad button. Each button gets its own instance, built with
 * the keypad and a selector, and onClick passes the clicked view to the matching static handler on
 * the keypad. The instances hold no other state and all share the same keypad.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Keypad;

// Routes keypad button clicks to the handler chosen by "type".
public final class KeypadClickListener implements View.OnClickListener {
    public final int type;
    public final Ios_Keypad keypad;

    @Override
    public final void onClick(View view) {
        // The selector order is not the digit order: 5 to 10 map to digits 0 to 5, 11 is
        // add-number, and 12 to 15 map to digits 6 to 9, so the button for digit 6 is built with
        // 12, not 11.
        switch (this.type) {
            case 0:
                Ios_Keypad.onHashClick(this.keypad, view);
                return;
            case 1:
                Ios_Keypad.onCallClick(this.keypad, view);
                return;
            case 2:
                Ios_Keypad.onPhoneNumberClick(this.keypad, view);
                return;
            case 3:
                Ios_Keypad.onCopyClick(this.keypad, view);
                return;
            case 4:
                Ios_Keypad.onPasteClick(this.keypad, view);
                return;
            case 5:
                Ios_Keypad.onDigit0Click(this.keypad, view);
                return;
            case 6:
                Ios_Keypad.onDigit1Click(this.keypad, view);
                return;
            case 7:
                Ios_Keypad.onDigit2Click(this.keypad, view);
                return;
            case 8:
                Ios_Keypad.onDigit3Click(this.keypad, view);
                return;
            case 9:
                Ios_Keypad.onDigit4Click(this.keypad, view);
                return;
            case 10:
                Ios_Keypad.onDigit5Click(this.keypad, view);
                return;
            case 11:
                Ios_Keypad.onAddNumberClick(this.keypad, view);
                return;
            case 12:
                Ios_Keypad.onDigit6Click(this.keypad, view);
                return;
            case 13:
                Ios_Keypad.onDigit7Click(this.keypad, view);
                return;
            case 14:
                Ios_Keypad.onDigit8Click(this.keypad, view);
                return;
            case 15:
                Ios_Keypad.onDigit9Click(this.keypad, view);
                return;
            // Any unmatched value, 16 or above or negative, reaches the star handler.
            default:
                Ios_Keypad.onStarClick(this.keypad, view);
                return;
        }
    }

    public KeypadClickListener(Ios_Keypad ios_Keypad, int i) {
        this.type = i;
        this.keypad = ios_Keypad;
    }
}
