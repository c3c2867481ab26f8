package ru.dalvoza.presentation.promotion.details

import androidx.paging.PagedList
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.MvpView2

/**
 * Hands a paged list to the view after casting the view to PromotionListView and the value to
 * PagedList.
 */
internal class PromotionPresenterGetPromotionProductsClosure3(private val view: MvpView2) : (Any?) -> Unit {
    override fun invoke(products: Any?) {
        (view as PromotionListView).submitProducts(products as PagedList<Any>)
    }
}
