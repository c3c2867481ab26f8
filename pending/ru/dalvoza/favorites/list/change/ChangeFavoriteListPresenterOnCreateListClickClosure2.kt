package ru.dalvoza.favorites.list.change

import bi.b_2

class ChangeFavoriteListPresenterOnCreateListClickClosure2(
    private val presenter: ChangeFavoriteListPresenter
) : (b_2) -> Unit {

    /**
     * Shows the saving state as soon as the create request is subscribed.
     */
    override operator fun invoke(d: b_2) {
        presenter.view.showSaving()
    }
}
