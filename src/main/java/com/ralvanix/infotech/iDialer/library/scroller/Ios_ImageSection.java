package com.ralvanix.infotech.iDialer.library.scroller;

/**
 * An icon entry of the side bar, reported by OnTouchSectionListener.onTouchImageSection. This
 * app's side bar holds letters only, so none is ever made.
 */
public final class Ios_ImageSection {
    private Ios_ImageSection() {
    }
}
