/*
 * Creates and configures an ExoPlayer for the uri and hands it to a player view through
 * AndroidView. A Compose state of the playback state decides whether the placeholder image covers
 * the video. The DisposableEffect receives both the player and that state.
 */
package ru.pridano.design.compose.designsystem.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import ru.pridano.customer.R

/**
 * A video page of the item card: the clip at [uri] plays in a loop in a player view without
 * controls; the product placeholder covers it until the player is ready.
 */
@Composable
fun BaseItemCardVideoPlayer(
    uri: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Keyed on uri: a new uri builds a fresh player that is already preparing and will start when
    // ready. The same uri reuses the player across recompositions.
    val exoPlayerInstance = remember(uri) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            repeatMode = Player.REPEAT_MODE_ALL
            playWhenReady = true
            prepare()
        }
    }
    // Resets to STATE_IDLE with each new uri, so the placeholder returns while the new clip loads.
    // The placeholder hides only once this holds STATE_READY.
    val playerState = remember(uri) { mutableStateOf(Player.STATE_IDLE) }
    DisposableEffect(exoPlayerInstance, effect = BaseItemCardVideoPlayerBaseItemCardVideoPlayerClosure2(exoPlayerInstance, playerState))
    // The placeholder is drawn after the AndroidView, so inside the Box it sits on top of the
    // video.
    Box(modifier) {
        AndroidView(
            factory = BaseItemCardVideoPlayerBaseItemCardVideoPlayerClosure1x1(exoPlayerInstance),
            modifier = Modifier.fillMaxSize(),
            update = BaseItemCardVideoPlayerBaseItemCardVideoPlayerClosure1x2(exoPlayerInstance),
        )
        if (playerState.value != Player.STATE_READY) {
            Image(
                painter = painterResource(R.drawable.bg_product_placeholder),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}
