/*
 * Turns a type code, a stored object and a name into a Firebase ComponentFactory. Its create
 * method hands the name, that object and the ComponentContainer to one of two static helpers. Code
 * 0 expects the object to be a Component, and every other code expects a
 * LibraryVersionComponent.VersionExtractor.
 */
package com.ralvanix.infotech.iDialer;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class ComponentCreator implements ComponentFactory {

    public final int type;
    public final String name;
    /**
     * Declared as Object because its real type depends on type. A mismatch shows up as a
     * ClassCastException inside create, not at construction.
     */
    public final Object source;

    public ComponentCreator(Object source, int t, String name) {
        this.type = t;
        this.name = name;
        this.source = source;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (type) {
            case 0:
                return ComponentMonitor.a(name, (Component) source, componentContainer);
            default:
                return LibraryVersionComponent.a(name, (LibraryVersionComponent.VersionExtractor) source, componentContainer);
        }
    }
}
