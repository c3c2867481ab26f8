/*
 * Shows a caller-owned ExoPlayer through a PlayerView hosted in AndroidView, with a centered
 * loader and a bottom-start volume control in one Box. Only playerState decides whether the loader
 * shows, while the sound state and the click go straight to VolumeControl.
 */
package ru.dalvoza.stories.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import androidx.media3.ui.PlayerView
import ru.dalvoza.stories.presentation.VolumeState
import ru.pridano.design.compose.QaLoader

@SuppressLint("UnsafeOptInUsageError", "CheckResult")
@Composable
fun PlayerViewContent(
	exoPlayerInstance: ExoPlayer,
	playerState: @Player.State Int,
	soundState: VolumeState,
	onVolumeClick: () -> Unit,
	modifier: Modifier = Modifier,
) {
	// True once the player has been ready; because it is remembered, it resets only when this
	// composable leaves composition.
	var isLoaderShown by remember { mutableStateOf(false) }

	// Box to place android view and volume button
	Box(modifier) {
		AndroidView(
			factory = { context: Context ->
				PlayerView(context).apply {
					player = exoPlayerInstance
					// No built-in controls, so the volume control is the only control drawn here.
					useController = false
					resizeMode = RESIZE_MODE_ZOOM
					setKeepContentOnPlayerReset(true)
				}
			},
		)
		// Set once the player first becomes ready, so the loader covers the whole first load.
		LaunchedEffect(playerState) {
			if (playerState == Player.STATE_READY) {
				isLoaderShown = true
			}
		}
		// shows the loader only once, on the first load
		if (playerState != Player.STATE_READY && !isLoaderShown) {
			QaLoader(
				modifier = Modifier.align(Alignment.Center),
			)
		}
		VolumeControl(
			soundState = soundState,
			onVolumeClick = onVolumeClick,
			modifier = Modifier
				.align(Alignment.BottomStart),
		)
	}
}
