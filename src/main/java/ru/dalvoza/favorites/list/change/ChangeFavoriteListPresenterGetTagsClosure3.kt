/*
 * Hands a paged list of items to the view unchanged for display.
 */
package ru.dalvoza.favorites.list.change

import androidx.paging.PagedList

class ChangeFavoriteListPresenterGetTagsClosure3(private val view: ChangeFavoriteListView) : (PagedList<Any>) -> Unit {
    override operator fun invoke(lists: PagedList<Any>) {
        view.showLists(lists)
    }
}
