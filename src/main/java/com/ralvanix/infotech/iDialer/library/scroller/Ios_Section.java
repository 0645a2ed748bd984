package com.ralvanix.infotech.iDialer.library.scroller;

/**
 * A letter of the side bar and the index of the list section it jumps to (-1 when the list has
 * no such section).
 */
public class Ios_Section {
    private final String letter;
    private final int pos;

    public Ios_Section(String letter, int pos) {
        this.letter = letter;
        this.pos = pos;
    }

    public String getLetter() {
        return letter;
    }

    public int getPos() {
        return pos;
    }
}
