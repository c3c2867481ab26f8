/*
 * The result of a DisposableEffect that owns a card's ExoPlayer; disposing it ends that player for
 * good.
 */
package ru.pridano.design.compose.designsystem.card

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * What the card's video player leaves behind when it leaves the composition: the playback listener
 * is removed first, then the player is released.
 */
internal class PlayerReleaseEffect(
    private val player: ExoPlayer,
    private val listener: Player.Listener,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        // A released player can't play again, so a restarted effect needs a new one.
        player.release()
    }
}
