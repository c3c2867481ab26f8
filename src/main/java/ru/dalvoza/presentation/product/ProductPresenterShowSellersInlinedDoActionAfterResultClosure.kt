/*
 * Turns product availabilities into a Single that stores unique seller summaries on the presenter,
 * shows them on the UI scheduler, then re-emits the original availabilities. Sellers are flattened
 * across all availabilities and deduplicated by id, so the first seller seen for an id wins.
 */
package ru.dalvoza.presentation.product

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.dalvoza.domain.cart.ProductAvailability

class ProductPresenterShowSellersInlinedDoActionAfterResultClosure constructor(private val presenter: ProductPresenter) : (List<ProductAvailability>) -> SingleSource<List<ProductAvailability>> {

    /**
     * presenter.items is assigned when invoke runs, before anyone subscribes, and not on the UI
     * scheduler.
     */
    override fun invoke(availabilities: List<ProductAvailability>): SingleSource<List<ProductAvailability>> =
        Single.just(
            availabilities
                .asSequence()
                .flatMap(transform = ProductPresenterShowSellersSellersClosure1x1)
                .distinctBy(selector = ProductPresenterShowSellersSellersClosure1x2)
                .map(transform = ProductPresenterShowSellersSellersClosure1x3)
                .toList()
                .also { presenter.items = it }
        )
            .observeOn(presenter.rxSchedulers.ui())
            .doOnSuccess(ShowSellersSuccess(presenter))
            .doOnError(ProductPresenterShowSellersClosure1x2)
            .map { availabilities }
}
