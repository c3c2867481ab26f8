/*
 * Passes a boolean unchanged to the view, which enables or disables its action button.
 */
package ru.dalvoza.favorites.list.change

class ChangeFavoriteListPresenterControlActionButtonClosure4(
    private val view: ChangeFavoriteListView
) : (Boolean) -> Unit {

    override operator fun invoke(enable: Boolean) {
        view.enableActionButton(enable)
    }
}
