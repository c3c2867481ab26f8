/*
 * Forwards each paging loading state, including null, to the view; the cast throws if the view is
 * not a PromotionListView.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

internal class PromotionPresenterGetPromotionProductsClosure4(private val view: MvpView2) : (LoadingState?) -> Unit {
    override fun invoke(state: LoadingState?) {
        (view as PromotionListView).showProductsLoadingState(state)
    }
}
