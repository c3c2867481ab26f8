/*
 * Display contract that the favorite lists presenter drives. It covers opening details, refresh,
 * progress and loading indicators, errors, messages and paged items.
 */
package ru.dalvoza.favorites.list

import androidx.paging.PagedList
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.model.ProductListView

interface FavoriteListsPresenterView : MvpView2 {

    fun showDetails(list: ProductListView)

    fun hideRefresh()

    fun showError(error: Throwable)

    fun hideProgress()

    fun hideLoading()

    /**
     * Accepts null as well as a LoadingState.
     */
    fun showLoadingState(state: LoadingState?)

    fun showLoading()

    fun submitList(list: PagedList<Any>)

    fun showMessage(text: String)
}
