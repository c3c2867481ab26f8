/*
 * Ignores the incoming list and loads per-size cart quantities for the current product, maps them
 * to view models and displays the size options on ui.
 */
package ru.dalvoza.presentation.product

import io.reactivex.Single
import ru.dalvoza.domain.cart.RemoveProductUseCase

internal class ProductAvailabilityLoader(val presenter: ProductPresenter) : (Any?) -> Single<*> {
    override fun invoke(t: Any?) : Single<*> {
        (t as List<*>)
        // subscribeOn moves the request to io wherever it sits in the chain, while observeOn puts
        // SizeOptionsDisplay on ui.
        return presenter.getCartProductQuantities
                .execute(RemoveProductUseCase.RemoveProductParams(presenter.product.id))
                .map(SizeQuantityMapper)
                .observeOn(presenter.rxSchedulers.ui())
                .doOnSuccess(SizeOptionsDisplay(presenter))
                .subscribeOn(presenter.rxSchedulers.io())
    }
}
