/*
 * Shows the saving state on the presenter's view; the Disposable argument is never used.
 */
package ru.dalvoza.favorites.list.change

import io.reactivex.disposables.Disposable

class ChangeFavoriteListPresenterOnSaveListClickClosure2(private val presenter: ChangeFavoriteListPresenter) : (Disposable) -> Unit {
    override operator fun invoke(d: Disposable) {
        presenter.view.showSaving()
    }
}
