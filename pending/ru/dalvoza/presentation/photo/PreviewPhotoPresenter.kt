package ru.dalvoza.presentation.photo

import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.PhotoSet

class PreviewPhotoPresenter(
    private val rxSchedulers: RxSchedulers
) : BasePresenter2<PhotoListView>(), PhotoListPresenter {
    override lateinit var photos: List<PhotoSet>

    /**
     * Photos are already in memory; Single.just only moves delivery through the io and ui
     * schedulers. The view gets hideLoading first and showLoading on success, right before
     * showPhotos.
     */
    override fun getPhotos() {
        view.hideLoading()
        Single.just(photos)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSuccess { view.showLoading() }
            .subscribe(
                view::showPhotos,
                view::showError
            )
            .let { addDisposable(disposables, it) }
    }

    override fun start() {
        getPhotos()
    }
}
