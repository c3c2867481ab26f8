/*
 * Switches the preview, progress bar, remove and retry views of one upload cell between its three
 * visual states. Each method sets all four views, so the result does not depend on what the
 * recycled holder showed before.
 */
package ru.dalvoza.presentation.photo

import android.view.View
import ru.dalvoza.presentation.photo.StatePhotoItemDelegate.PhotoStateViewHolder
import ru.dalvoza.presentation.photo.StatePhotoItemDelegate.PhotoUploadState

class PhotoItemRenderer(private val holder: PhotoStateViewHolder) {

    fun renderFailed() = with(holder.binding) {
        // In this state the preview is dimmed and only the retry button is shown.
        ivPreview.alpha = 0.2f
        pbProgress.visibility = View.GONE
        ivRemove.visibility = View.GONE
        ivRetry.visibility = View.VISIBLE
    }

    fun renderUploading(state: PhotoUploadState.UploadingState) = with(holder.binding) {
        ivPreview.alpha = 1f
        pbProgress.visibility = View.VISIBLE
        pbProgress.progress = state.progress
        ivRemove.visibility = View.GONE
        ivRetry.visibility = View.GONE
    }

    fun renderUploaded() = with(holder.binding) {
        ivPreview.alpha = 1f
        pbProgress.visibility = View.GONE
        ivRemove.visibility = View.VISIBLE
        ivRetry.visibility = View.GONE
    }
}
