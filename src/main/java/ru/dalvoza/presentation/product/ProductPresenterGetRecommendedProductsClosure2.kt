/*
 * Passes a loaded PagedList of recommended products to the view; the cast throws if the view is
 * not a ProductView.
 */
package ru.dalvoza.presentation.product

import androidx.paging.PagedList
import ru.dalvoza.presentation.base.MvpView2

internal class ProductPresenterGetRecommendedProductsClosure2(private val view: MvpView2) : (PagedList<*>) -> Unit {
    override fun invoke(products: PagedList<*>) {
        (view as ProductView).showRecommendedProducts(products)
    }
}
