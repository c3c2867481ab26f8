/*
 * Presenter contract for the promotion screen: a mutable promotionId plus calls for content,
 * loading and empty states, product and action taps, and refreshing or retrying loads.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.Presenter

interface PromotionDetailsView : Presenter {

    fun showContent()

    fun showPromoCodeHelp()

    fun showEmptyState()

    var promotionId: String

    fun hideLoadingIndicator()

    fun showLoading()

    fun trackProductOpened(product: Product)

    fun onActionClick()

    fun onProductLongPressed(productId: String)

    fun onProductSelected(productId: String)

    fun refreshProducts()

    fun retryLoading()
}
