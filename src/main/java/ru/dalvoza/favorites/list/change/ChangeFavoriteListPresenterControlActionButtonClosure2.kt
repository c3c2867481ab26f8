/*
 * Writes each name it receives into the presenter's listName, replacing any earlier value.
 */
package ru.dalvoza.favorites.list.change

class ChangeFavoriteListPresenterControlActionButtonClosure2(
    private val presenter: ChangeFavoriteListPresenter,
) : (String) -> Unit {

    override operator fun invoke(name: String) {
        presenter.listName = name
    }
}
