package com.ralvanix.infotech.iDialer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Search field that gives up its focus when the back key closes the soft keyboard.
 */
public class Ios_Keyboard_EditText extends AppCompatEditText {
    public Ios_Keyboard_EditText(Context context) {
        super(context);
    }

    public Ios_Keyboard_EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
