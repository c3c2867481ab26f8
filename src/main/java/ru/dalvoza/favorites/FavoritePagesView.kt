/*
 * Lists what the presenter drives on the screen: the set of tabs, the selected page, the loading
 * indicator, errors, and navigation to list creation.
 */
package ru.dalvoza.favorites

import ru.dalvoza.FavoritesRouter
import ru.dalvoza.presentation.base.MvpView2

interface FavoritePagesView : MvpView2 {

    fun showPages(pages: List<FavoritesRouter.FavoritePage>)

    fun showPage(page: FavoritesRouter.FavoritePage)

    fun showLoading()

    fun hideLoading()

    fun showError(t: Throwable)

    fun openCreateList()
}
