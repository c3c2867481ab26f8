package ru.dalvoza.presentation.product

import android.view.View
import androidx.media3.common.Player

class PreviewVisibilityListener(
    private val holder: ProductVideoPreviewAdapter.VideoPreviewHolder
) : Player.Listener {
    /**
     * Hides the preview overlay only when playback starts; stopping playback leaves visibility
     * untouched.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            holder.binding.previewLayout.visibility = View.GONE
        }
    }
}
