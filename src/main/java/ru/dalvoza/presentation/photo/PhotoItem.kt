/*
 * Wraps a photo's location and its drawable PhotoSet. Both factories use the same path for the id
 * and the photo url, with no scaled variants. copyPhotos extracts the PhotoSets for view states.
 */
package ru.dalvoza.presentation.photo

import android.os.Parcelable
import java.io.File
import kotlinx.parcelize.Parcelize
import ru.dalvoza.presentation.model.PhotoSet

/**
 * A photo of a problem report as its photo list shows it: [id] is where the photo is (a file path
 * or a url) and [photoSet] what is drawn.
 */
@Parcelize
data class PhotoItem(
    val id: String,
    val photoSet: PhotoSet,
    val state: State,
) : Parcelable {

    /**
     * UPLOADED is the only state, so every item is marked as uploaded.
     */
    enum class State { UPLOADED }

    /**
     * fromFile returns a one-element list, whereas create returns a single item.
     */
    companion object Factory {
        /** A photo already stored at [path] (a url or a file path). */
        fun create(path: String): PhotoItem =
            PhotoItem(path, PhotoSet(path, null, null, emptyList()), State.UPLOADED)

        /** The items for a photo just taken into [file]: its url is the file's path, which the return's draft and its upload read. */
        fun fromFile(file: File): List<PhotoItem> =
            listOf(PhotoItem(file.path, PhotoSet(file.path, null, null, emptyList()), State.UPLOADED))

        /** The photos of [items] as the view states carry them. */
        fun copyPhotos(items: List<PhotoItem>): List<PhotoSet> = items.map { it.photoSet }
    }
}
