package com.ralvanix.infotech.iDialer.SwipeView;

/**
 * Callbacks of an Ios_Swipe_Layout; override the ones of interest.
 */
public abstract class Ios_Swipe_ListenerView {
    /** Called once the row has settled fully open. */
    public void onOpen(Ios_Swipe_Layout layout) {
    }

    /** Called once the row has settled fully closed. */
    public void onClose(Ios_Swipe_Layout layout) {
    }
}
