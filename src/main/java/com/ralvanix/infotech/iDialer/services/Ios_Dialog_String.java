package com.ralvanix.infotech.iDialer.services;

import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog;

/**
 * The one-String callback of Ios_Dialog.caller_time: the app's GetStringInterface, called there as
 * string(...).
 */
public interface Ios_Dialog_String extends Ios_Dialog.GetStringInterface {
    default void string(String string) {
        onString(string);
    }
}
