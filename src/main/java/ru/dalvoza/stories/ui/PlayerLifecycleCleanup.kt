/*
 * Compose effect result that tears down a player setup when the effect leaves composition: it
 * detaches the lifecycle observer, then the state listener, then releases the player.
 */
package ru.dalvoza.stories.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

class PlayerLifecycleCleanup(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: PlayerLifecycleObserver,
    private val player: ExoPlayer,
    private val playerListener: PlaybackStateListener,
) : DisposableEffectResult {
    override fun dispose() {
        // Observer and listener are removed before release so no later lifecycle event or state
        // callback reaches a released player.
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        player.removeListener(playerListener)
        player.release()
    }
}
