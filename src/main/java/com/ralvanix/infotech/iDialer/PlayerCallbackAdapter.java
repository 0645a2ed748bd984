/*
 * One class serves three callback roles: a ListenerSet event for SimpleBasePlayer, a
 * track-selection dialog callback and a side-sheet accessibility command. Each role casts target
 * to a different type and forwards index as the int argument of its own static helper. An instance
 * therefore works only in the role that matches the target it was built with.
 */
package com.ralvanix.infotech.iDialer;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Map;

public final class PlayerCallbackAdapter implements AccessibilityViewCommand, ListenerSet.Event,
        TrackSelectionDialogBuilder.DialogCallback {

    public final int mode;
    public final Object target;
    /**
     * Int forwarded as the second argument of every helper call, whichever role is active.
     */
    public final int index;

    /**
     * Arguments come in the order index, mode, target, which differs from the order the fields are
     * declared in.
     */
    public PlayerCallbackAdapter(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public void invoke(Object listener) {
        // Only mode 1 treats target as a SimpleBasePlayer.State; every other mode expects a
        // MediaItem.
        switch (mode) {
            case 1: {
                SimpleBasePlayer.State state = (SimpleBasePlayer.State) target;
                int event = index;
                SimpleBasePlayer.s(state, event, (Player.Listener) listener);
                break;
            }
            default: {
                MediaItem mediaItem = (MediaItem) target;
                int reason = index;
                SimpleBasePlayer.z(mediaItem, reason, (Player.Listener) listener);
                break;
            }
        }
    }

    @Override
    public void onTracksSelected(boolean dismissedDialog, Map tracks) {
        // Mode is ignored here; target must be a Player or the cast fails.
        Player player = (Player) target;
        int rendererIndex = index;
        TrackSelectionDialogBuilder.a(player, rendererIndex, dismissedDialog, tracks);
    }

    @Override
    public boolean perform(View host, AccessibilityViewCommand.CommandArguments arguments) {
        // Mode is ignored; target must be a SideSheetBehavior, and the helper's boolean is
        // returned to the accessibility framework as the command's outcome.
        SideSheetBehavior sheet = (SideSheetBehavior) target;
        int cmdId = index;
        return SideSheetBehavior.a(sheet, cmdId, host, arguments);
    }
}
