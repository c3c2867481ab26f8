/*
 * Stores the availabilities on the presenter, shows their size numbers on the UI scheduler, and
 * then re-emits the original list so the chain continues with availabilities.
 */
package ru.dalvoza.presentation.product

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.dalvoza.domain.cart.ProductAvailability

class ProductPresenterShowSizesInlinedDoActionAfterResultClosure constructor(private val presenter: ProductPresenter) : (List<ProductAvailability>) -> SingleSource<List<ProductAvailability>> {

    override fun invoke(availabilities: List<ProductAvailability>): SingleSource<List<ProductAvailability>> {
        presenter.availabilities = availabilities
        // Null sizeNumber entries are skipped, so three availabilities with one null give two
        // sizes.
        return Single.just(availabilities.mapNotNullTo(destination = arrayListOf()) { it.sizeNumber })
            .observeOn(presenter.rxSchedulers.ui())
            .doOnSuccess(ShowSizesSuccess(presenter.view))
            .map { availabilities }
    }
}
