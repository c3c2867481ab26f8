package ru.pridano.design.compose.designsystem.card

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts the video player composable with the arguments it was first called with.
internal class BaseItemCardVideoPlayerBaseItemCardVideoPlayerClosure3(
    private val changed: Int,
    private val default: Int,
    private val modifier: Modifier,
    private val videoUrl: String,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The lowest bit of the changed flags is forced on so the restarted call recomposes
        // instead of being skipped.
        BaseItemCardVideoPlayer(videoUrl, modifier, composer, updateChangedFlags(changed or 1), default)
    }
}
