/*
 * ListenerSet event that delivers a SimpleBasePlayer.State to a Player.Listener: kind picks which
 * of twenty-five static SimpleBasePlayer helpers receives the stored state and the listener. The
 * state is captured at construction, so every listener notified through one instance receives the
 * same State object.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {

    /**
     * Values 0 to 23 each map to their own helper; 24 and every other value, including negatives,
     * take the default branch.
     */
    public final int kind;
    /**
     * Held by reference and passed unchanged to whichever helper kind selects.
     */
    public final SimpleBasePlayer.State state;

    public PlayerStateEvent(SimpleBasePlayer.State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void invoke(Object listener) {
        // Cast once before the switch, so a listener that is not a Player.Listener fails with
        // ClassCastException whatever kind is set.
        Player.Listener target = (Player.Listener) listener;
        // Callers choose a helper only by this bare int, so renumbering or reordering cases
        // silently changes which helper existing instances call.
        switch (kind) {
            case 0:
                SimpleBasePlayer.k(state, target);
                break;
            case 1:
                SimpleBasePlayer.r(state, target);
                break;
            case 2:
                SimpleBasePlayer.C(state, target);
                break;
            case 3:
                SimpleBasePlayer.l(state, target);
                break;
            case 4:
                SimpleBasePlayer.t(state, target);
                break;
            case 5:
                SimpleBasePlayer.A(state, target);
                break;
            case 6:
                SimpleBasePlayer.H(state, target);
                break;
            case 7:
                SimpleBasePlayer.o(state, target);
                break;
            case 8:
                SimpleBasePlayer.e(state, target);
                break;
            case 9:
                SimpleBasePlayer.B(state, target);
                break;
            case 10:
                SimpleBasePlayer.h(state, target);
                break;
            case 11:
                SimpleBasePlayer.c(state, target);
                break;
            case 12:
                SimpleBasePlayer.n(state, target);
                break;
            case 13:
                SimpleBasePlayer.j(state, target);
                break;
            case 14:
                SimpleBasePlayer.b(state, target);
                break;
            case 15:
                SimpleBasePlayer.F(state, target);
                break;
            case 16:
                SimpleBasePlayer.m(state, target);
                break;
            case 17:
                SimpleBasePlayer.q(state, target);
                break;
            case 18:
                SimpleBasePlayer.i(state, target);
                break;
            case 19:
                SimpleBasePlayer.a(state, target);
                break;
            case 20:
                SimpleBasePlayer.d(state, target);
                break;
            case 21:
                SimpleBasePlayer.D(state, target);
                break;
            case 22:
                SimpleBasePlayer.w(state, target);
                break;
            case 23:
                SimpleBasePlayer.u(state, target);
                break;
            default:
                SimpleBasePlayer.g(state, target);
                break;
        }
    }
}
