/*
 * Callbacks a presenter uses to toggle loading, report a failure and show loaded photo sets on
 * screen.
 */
package ru.dalvoza.presentation.photo

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.PhotoSet

interface PhotoListPresenterView : MvpView2 {

    fun showLoading()

    fun showError(error: Throwable)

    fun hideLoading()

    fun showPhotos(photos: List<PhotoSet>)
}
