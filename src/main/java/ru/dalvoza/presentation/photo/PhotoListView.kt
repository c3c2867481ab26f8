/*
 * Presenter operations for receiving photo sets to display and for confirming the photos.
 */
package ru.dalvoza.presentation.photo

import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.PhotoSet

interface PhotoListView : Presenter {

    fun displayPhotos(photos: List<PhotoSet>)

    fun confirmPhotos()
}
