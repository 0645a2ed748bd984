package com.ralvanix.infotech.iDialer.library;

import java.util.ArrayList;

/**
 * Alphabet sections of a sorted list of names, in the order they first appear. With
 * groupOthers, names that do not start with a letter share the section "#".
 */
public class Ios_Array_Index<T> {
    private final boolean groupOthers;
    private final ArrayList<AlphaBetSection> sections = new ArrayList<>();

    public Ios_Array_Index(T[] names, boolean groupOthers) {
        this.groupOthers = groupOthers;
        for (T name : names) {
            if (getSectionForName(String.valueOf(name)) < 0) {
                sections.add(new AlphaBetSection(sectionName(String.valueOf(name))));
            }
        }
    }

    private String sectionName(String name) {
        if (name.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(name.charAt(0));
        return Character.isLetter(first) || !groupOthers ? String.valueOf(first) : "#";
    }

    public Object[] getSections() {
        return sections.toArray();
    }

    /** Index of the section the name belongs to, or -1 if no section holds it. */
    public int getSectionForName(String name) {
        String sectionName = sectionName(name);
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getName().equals(sectionName)) {
                return i;
            }
        }
        return -1;
    }

    public static class AlphaBetSection {
        private final String name;

        public AlphaBetSection(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        // The side bar matches its letters against the sections' text.
        @Override
        public String toString() {
            return name;
        }
    }
}
