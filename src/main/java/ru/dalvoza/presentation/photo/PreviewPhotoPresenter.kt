package ru.dalvoza.presentation.photo

import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.PhotoSet
import ru.dalvoza.presentation.photo.PhotoListPresenterView as PhotoListView

class PreviewPhotoPresenter(
    private val rxSchedulers: RxSchedulers
) : BasePresenter2<PhotoListView>(), PhotoListPresenter {
    override lateinit var photos: List<PhotoSet>

    /**
     * Photos are already in memory; Single.just only moves delivery through the io and ui
     * schedulers. The view shows loading first and hides it on success, right before showPhotos.
     */
    override fun getPhotos() {
        view.showLoading()
        Single.just(photos)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSuccess { view.hideLoading() }
            .subscribe(
                view::showPhotos,
                view::showError
            )
            .let { disposables.addDisposable(it) }
    }

    /** The confirmed set is the one it holds: the view is shown it as it stands. */
    override fun confirmPhotos() {
        view.showPhotos(photos)
    }

    override fun start() {
        getPhotos()
    }
}
