/*
 * Used as a DisposableEffect body: it attaches a playback listener and a lifecycle observer
 * wrapping the player, then returns a cleanup built from all four objects.
 */
package ru.dalvoza.stories.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerViewContentRememberExoPlayerInstanceClosure(
	private val exoPlayerInstance: ExoPlayer,
	private val listener: PlaybackStateListener,
	private val lifecycleOwner: LifecycleOwner,
) : (DisposableEffectScope) -> DisposableEffectResult {
	override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
		exoPlayerInstance.addListener(listener)
		// A fresh observer on each run, which is handed to the cleanup.
		val observer = PlayerLifecycleObserver(exoPlayerInstance)
		lifecycleOwner.lifecycle.addObserver(observer)
		return PlayerLifecycleCleanup(lifecycleOwner, observer, exoPlayerInstance, listener)
	}
}
