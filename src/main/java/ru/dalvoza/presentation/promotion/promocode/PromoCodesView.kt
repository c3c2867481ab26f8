/*
 * Screen contract the presenter drives: the paged promo code list, the next-page loading state,
 * and switching between loading, content, empty and error displays.
 */
package ru.dalvoza.presentation.promotion.promocode

import androidx.paging.PagedList
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

interface PromoCodesView : MvpView2 {

    fun showPromoCodesLoadingState(nextPageLoadingState: LoadingState?)

    fun hideLoading()

    fun showError(error: Throwable)

    fun showLoading()

    fun hideRefreshing()

    fun showPromoCodes(promoCodes: PagedList<Any>)

    fun showContent()

    fun showEmpty()
}
