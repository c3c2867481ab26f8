/*
 * Forwards the paging loading state to the view unchanged, and null is passed on as null too.
 */
package ru.dalvoza.favorites.list.change

import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

class ChangeFavoriteListPresenterGetTagsClosure4(private val view: ChangeFavoriteListView) : (LoadingState?) -> Unit {
    override operator fun invoke(listsState: LoadingState?) {
        view.showListsLoadingState(listsState)
    }
}
