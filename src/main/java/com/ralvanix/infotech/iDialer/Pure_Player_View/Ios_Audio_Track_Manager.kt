/*
 * Reports through a callback whether the player's current track mapping offers any audio track
 * group. A caller first registers the listener, then calls updateAudioTrackSelector with the
 * player and DefaultTrackSelector, which runs the companion check over the selector's mapped
 * renderers. The listener is the only state kept, and a new registration replaces the old one.
 */
package com.ralvanix.infotech.iDialer.Pure_Player_View

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

class Ios_Audio_Track_Manager {
    /**
     * Null until set, and while it is null updateAudioTrackSelector does nothing.
     */
    private var trackSelectorGottenListener: OnAudioTrackSelectorGottenListener? = null

    fun setOnAudioTrackSelectorGottenListener(listener: OnAudioTrackSelectorGottenListener) {
        trackSelectorGottenListener = listener
    }

    interface OnAudioTrackSelectorGottenListener {
        fun onAudioTrackSelectorGotten(hasAudioTrackSelector: Boolean)
    }

    fun updateAudioTrackSelector(
        player: Player?,
        defaultTrackSelector: DefaultTrackSelector?
    ) {
        // Read into a local so the null check can smart-cast it, which a mutable property does not
        // allow.
        val trackSelectorGottenListener: OnAudioTrackSelectorGottenListener? = this.trackSelectorGottenListener
        // If the player, the selector or the listener is null, no callback fires, so missing
        // inputs never produce a false report.
        if (player != null && defaultTrackSelector != null && trackSelectorGottenListener != null) {
            trackSelectorGottenListener.onAudioTrackSelectorGotten(
                Companion.hasAudioTrackSelector(
                    player,
                    defaultTrackSelector
                )
            )
        }
    }

    companion object {
        // True when any audio renderer of the current mapping has at least one track group
        fun hasAudioTrackSelector(player: Player?,
                                  defaultTrackSelector: DefaultTrackSelector?
        ): Boolean {
            // Null until the selector has made a track selection, and in that case the result is
            // false.
            val mappedTrackInfo: MappingTrackSelector.MappedTrackInfo? =
                defaultTrackSelector?.getCurrentMappedTrackInfo()
            if (player != null && defaultTrackSelector != null && mappedTrackInfo != null) {
                // Stops at the first audio renderer that has track groups; with zero renderers the
                // result is false.
                for (rendererIndex in 0 until mappedTrackInfo.getRendererCount()) {
                    val trackGroups: TrackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex)
                    // A renderer that has track groups but is not an audio renderer, such as a
                    // video renderer, is skipped.
                    if (trackGroups.length != 0 && mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO) {
                        return true
                    }
                }
            }

            return false
        }
    }
}
