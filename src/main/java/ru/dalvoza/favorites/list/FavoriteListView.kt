/*
 * Contract for the favorite lists presentation layer. It extends Presenter with commands to open
 * or act on a list and to toggle empty state, progress, refresh and content.
 */
package ru.dalvoza.favorites.list

import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.ProductListView

interface FavoriteListView : Presenter {

    fun openList(list: ProductListView)

    fun showActions(list: ProductListView)

    fun showEmptyState()

    fun hideEmptyState()

    fun showProgress()

    fun setRefreshing(refresh: Boolean)

    fun showContent()
}
