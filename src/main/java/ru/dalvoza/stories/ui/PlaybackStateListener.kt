/*
 * Passes each media3 player playback state change, as its raw int, to a callback.
 */
package ru.dalvoza.stories.ui

import androidx.media3.common.Player

class PlaybackStateListener(
    private val onStateChanged: (Int) -> Unit,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        onStateChanged(playbackState)
    }
}
