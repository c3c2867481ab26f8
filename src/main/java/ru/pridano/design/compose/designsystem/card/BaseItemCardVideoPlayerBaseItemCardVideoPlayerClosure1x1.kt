/*
 * Builds the card's video view around the given ExoPlayer with its controls hidden. The view zooms
 * the video to fill its bounds, cropping the overflow. It paints light grey until frames arrive
 * and keeps the last frame when the player resets.
 */
package ru.pridano.design.compose.designsystem.card

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.media3.exoplayer.ExoPlayer as l_2
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

internal class BaseItemCardVideoPlayerBaseItemCardVideoPlayerClosure1x1(
    private val exoPlayerInstance: l_2,
) : (Context) -> PlayerView {
    override fun invoke(ctx: Context): PlayerView {
        return PlayerView(ctx, null).apply {
            player = exoPlayerInstance
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            setShutterBackgroundColor(Color.LightGray.toArgb())
            setKeepContentOnPlayerReset(true)
        }
    }
}
