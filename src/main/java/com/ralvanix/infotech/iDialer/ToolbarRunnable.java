package com.ralvanix.infotech.iDialer;

import androidx.appcompat.widget.Toolbar;

/* Collapses the action view (kind 0) or invalidates the menu of the toolbar. */
public final class ToolbarRunnable implements Runnable {
    /**
     * 0 collapses the action view, and every other value invalidates the menu.
     */
    public final int kind;
    public final Toolbar trigger;

    /**
     * The toolbar is only acted on when run() executes, not here.
     */
    public ToolbarRunnable(Toolbar toolbar, int kind) {
        this.kind = kind;
        this.trigger = toolbar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.trigger.collapseActionView();
                return;
            default:
                this.trigger.invalidateMenu();
                return;
        }
    }
}
