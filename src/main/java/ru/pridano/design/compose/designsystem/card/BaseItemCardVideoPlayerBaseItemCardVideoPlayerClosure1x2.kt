/*
 * Points an existing PlayerView at the ExoPlayer this closure holds, each time it is called.
 */
package ru.pridano.design.compose.designsystem.card

import androidx.media3.exoplayer.ExoPlayer as l_2
import androidx.media3.ui.PlayerView

internal class BaseItemCardVideoPlayerBaseItemCardVideoPlayerClosure1x2(
    private val exoPlayerInstance: l_2,
) : (PlayerView) -> Unit {
    override fun invoke(view: PlayerView) {
        view.setPlayer(exoPlayerInstance)
    }
}
