/*
 * Sends any throwable it gets, unchanged, to the view's showError.
 */
package ru.dalvoza.favorites.list.change

class ChangeFavoriteListPresenterOnRenameListClickClosure4(
    private val view: ChangeFavoriteListView
) : (Throwable) -> Unit {

    override operator fun invoke(error: Throwable) {
        view.showError(error)
    }
}
