/*
 * Starts the availability pipeline for the current product. It shows a placeholder, runs the size
 * and seller stages, resolves promo codes and size, loads cart quantities, then updates the badge
 * or shows an error on ui.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.cart.GetProductAvailabilityUseCase
import ru.dalvoza.domain.catalog.Product

internal class ProductPresenterGetProductInternalClosure3(private val presenter: ProductPresenter) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        // The received product is only type-checked, and the request below uses presenter.product,
        // so that field must already be set.
        t as Product
        presenter.view.showLoadingPlaceholder()
        // The subscription goes into presenter.disposables. doAfterSuccess hides loading only
        // after AvailabilityBadgeUpdater has run.
        presenter.disposables.add(
                presenter.getProductAvailabilities.execute(GetProductAvailabilityUseCase.Params(productId = presenter.product.id))
                        .flatMap(ProductPresenterShowSizesInlinedDoActionAfterResultClosure(presenter))
                        .flatMap(ProductPresenterShowSellersInlinedDoActionAfterResultClosure(presenter))
                        .doOnSuccess(ProductAvailabilityResolver(presenter))
                        .flatMap { ProductAvailabilityLoader(presenter)(it) }
                        .subscribeOn(presenter.rxSchedulers.io())
                        .observeOn(presenter.rxSchedulers.ui())
                        .doAfterSuccess(AvailabilityLoadingFinished(presenter))
                        .subscribe(AvailabilityBadgeUpdater(presenter), AvailabilityErrorHandler(presenter.view)))
    }
}
