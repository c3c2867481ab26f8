/*
 * Delegates preview screen creation and photo index lookup to PreviewPhotoFragment's static
 * helpers.
 */
package ru.dalvoza

import android.content.Intent
import android.os.Parcelable
import ru.dalvoza.presentation.photo.PreviewPhotoFragment

class PreviewPhotoFactoryImpl : PreviewPhotoFactory {
    override fun createPreviewPhotoScreen(position: Int, photos: List<Parcelable>): PreviewPhotoFragment {
        return PreviewPhotoFragment.getInstance(position, photos)
    }

    /**
     * The intent, which may be null, is passed through unchanged, so a null result comes from
     * getPhotoIndex.
     */
    override fun getPhotoIndex(intent: Intent?): Int? {
        return PreviewPhotoFragment.getPhotoIndex(intent)
    }
}
