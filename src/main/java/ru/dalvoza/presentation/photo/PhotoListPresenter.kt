/*
 * Presenter contract for the photo viewer: the photo list it holds, a way to show that list again,
 * and confirmation of the held set.
 */
package ru.dalvoza.presentation.photo

import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.PhotoSet

/** The photo viewer's presenter: shows the [photos] it is handed, again on [getPhotos]. */
interface PhotoListPresenter : Presenter {
    var photos: List<PhotoSet>

    fun getPhotos()

    /** Confirms the set it holds (the viewer's send button; [PhotoListView] names it). */
    fun confirmPhotos()
}
