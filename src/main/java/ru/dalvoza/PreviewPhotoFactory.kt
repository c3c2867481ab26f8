/*
 * Declares how to build a photo preview starting at a given item and how to read a photo index,
 * possibly null, from an Intent.
 */
package ru.dalvoza

import android.content.Intent
import android.os.Parcelable
import ru.dalvoza.presentation.photo.PreviewPhotoFragment

interface PreviewPhotoFactory {
    fun createPreviewPhotoScreen(initialIndex: Int, items: List<Parcelable>): PreviewPhotoFragment

    fun getPhotoIndex(intent: Intent?): Int?
}
