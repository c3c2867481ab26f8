/*
 * Forwards each error unchanged to the view's showError for display.
 */
package ru.dalvoza.favorites.list.change

class ChangeFavoriteListPresenterOnCreateListClickClosure4(
    private val view: ChangeFavoriteListView
) : (Throwable) -> Unit {

    override operator fun invoke(error: Throwable) {
        view.showError(error)
    }
}
