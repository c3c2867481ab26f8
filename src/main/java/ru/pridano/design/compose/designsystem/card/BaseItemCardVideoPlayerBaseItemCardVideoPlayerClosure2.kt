/*
 * Connects an ExoPlayer's playback state to Compose state: the listener writes each value it
 * receives into playerState, so composables reading it recompose. The returned PlayerReleaseEffect
 * is given both the player and that same listener instance.
 */
package ru.pridano.design.compose.designsystem.card

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer as l_2
import ru.dalvoza.stories.ui.PlaybackStateListener

// Registers a playback listener and hands back the effect that cleans it up.
internal class BaseItemCardVideoPlayerBaseItemCardVideoPlayerClosure2(
    private val exoPlayerInstance: l_2,
    private val playerState: MutableState<Int>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = PlaybackStateListener { playerState.value = it }
        exoPlayerInstance.addListener(listener)

        return PlayerReleaseEffect(exoPlayerInstance, listener)
    }
}
