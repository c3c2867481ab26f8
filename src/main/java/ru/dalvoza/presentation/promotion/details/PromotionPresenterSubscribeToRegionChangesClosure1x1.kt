/*
 * On a region change, disposes the current load and cancels page loading before refreshing
 * products; the region value itself is not read.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.domain.auth.RegionHolder2

internal class PromotionPresenterSubscribeToRegionChangesClosure1x1(private val presenter: PromotionPresenter) : (RegionHolder2) -> Unit {
    override fun invoke(r: RegionHolder2) {
        presenter.loadDisposable.dispose()
        presenter.productPages.cancelLoading()
        presenter.refreshProducts()
    }
}
