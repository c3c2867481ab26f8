package ru.dalvoza

import android.content.Intent
import ru.dalvoza.presentation.photo.PreviewPhotoFragment

interface PreviewPhotoFactory {
    fun createPreviewPhotoScreen(initialIndex: Int, items: List<String>): PreviewPhotoFragment

    /**
     * Returns null when the intent is null or carries no index.
     */
    fun getPhotoIndex(intent: Intent?): Int?
}
