/*
 * Forwards keypad long presses to one static keypad handler per button, chosen by the selector
 * fixed at construction, and returns that handler's boolean unchanged.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import com.ralvanix.infotech.iDialer.Main_Controller.Ios_Keypad;

// Routes keypad button long clicks to the handler chosen by "type".
public final class KeypadLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final Ios_Keypad keypad;

    /**
     * The returned boolean tells Android whether the long press was consumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        // 0 is the plus key and 1 to 8 are speed dials 1 to 8 in order; speed dial 9 has no case
        // of its own, so every other value, such as 9, 42 or -1, lands on it.
        switch (this.type) {
            case 0:
                return Ios_Keypad.onPlusLongClick(this.keypad, view);
            case 1:
                return Ios_Keypad.onSpeedDial1LongClick(this.keypad, view);
            case 2:
                return Ios_Keypad.onSpeedDial2LongClick(this.keypad, view);
            case 3:
                return Ios_Keypad.onSpeedDial3LongClick(this.keypad, view);
            case 4:
                return Ios_Keypad.onSpeedDial4LongClick(this.keypad, view);
            case 5:
                return Ios_Keypad.onSpeedDial5LongClick(this.keypad, view);
            case 6:
                return Ios_Keypad.onSpeedDial6LongClick(this.keypad, view);
            case 7:
                return Ios_Keypad.onSpeedDial7LongClick(this.keypad, view);
            case 8:
                return Ios_Keypad.onSpeedDial8LongClick(this.keypad, view);
            default:
                return Ios_Keypad.onSpeedDial9LongClick(this.keypad, view);
        }
    }

    public KeypadLongClickListener(Ios_Keypad ios_Keypad, int i) {
        this.type = i;
        this.keypad = ios_Keypad;
    }
}
