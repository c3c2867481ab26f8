/*
 * Forwards each error to the view's showError unchanged, for display.
 */
package ru.dalvoza.favorites.list.change

class ChangeFavoriteListPresenterOnSaveListClickClosure4(
    private val view: ChangeFavoriteListView
) : (Throwable) -> Unit {

    override operator fun invoke(error: Throwable) {
        view.showError(error)
    }
}
