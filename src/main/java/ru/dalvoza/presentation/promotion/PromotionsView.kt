/*
 * Lists the callbacks PromotionsPresenter uses to drive the promotions screen: paged list
 * delivery, paging load states, loading and refreshing indicators, the empty state and error
 * display.
 */
package ru.dalvoza.presentation.promotion

import androidx.paging.PagedList
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

interface PromotionsView : MvpView2 {
    fun hideLoading()
    fun showError(error: Throwable)
    fun showLoading()
    fun hideRefreshing()
    fun hideEmptyState()
    fun showErrorMessage(message: String?)
    fun showPromotionLoadingState(state: LoadingState?)
    fun showPromotions(promotion: PagedList<Any>)
}
