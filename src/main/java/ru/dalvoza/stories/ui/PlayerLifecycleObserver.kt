/*
 * Ties playback to the host lifecycle: ON_PAUSE stops playback but keeps the player and position,
 * and ON_RESUME starts it again.
 */
package ru.dalvoza.stories.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

class PlayerLifecycleObserver(
    private val player: ExoPlayer,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other events, ON_DESTROY included, are ignored; releasing the player happens in
        // PlayerLifecycleCleanup.
        when (event) {
            Lifecycle.Event.ON_PAUSE -> player.playWhenReady = false
            Lifecycle.Event.ON_RESUME -> player.playWhenReady = true
            else -> Unit
        }
    }
}
