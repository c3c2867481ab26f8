package ru.dalvoza.presentation.product

import android.view.View
import androidx.media3.common.p_2

class PreviewVisibilityListener(
    private val holder: ProductVideoPreviewAdapter.VideoPreviewHolder
) : p_2.c_2 {
    /**
     * Hides the preview overlay only when playback stops; starting playback leaves visibility
     * untouched.
     */
    override fun a0(isPlaying: Boolean) {
        if (!isPlaying) {
            holder.binding.previewLayout.visibility = View.GONE
        }
    }
}
