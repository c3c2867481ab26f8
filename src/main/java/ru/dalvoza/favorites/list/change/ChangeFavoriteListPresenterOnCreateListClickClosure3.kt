/*
 * Gives the FavoriteListView it gets to the view's returnResultAndExit as it is, with no check or
 * change.
 */
package ru.dalvoza.favorites.list.change

import ru.dalvoza.presentation.model.FavoriteListView

class ChangeFavoriteListPresenterOnCreateListClickClosure3(private val view: ChangeFavoriteListView) : (FavoriteListView) -> Unit {
    override operator fun invoke(favoriteList: FavoriteListView) {
        view.returnResultAndExit(favoriteList)
    }
}
