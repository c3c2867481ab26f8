/*
 * Builds a step that loads configuration through getCompany, applies its web page links on the ui
 * scheduler through StaticWebPageLinksHandler, then emits the same product. Errors from this load
 * are not caught here.
 */
package ru.dalvoza.presentation.product

import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.catalog.Product

class ProductPresenterGetStaticWebPageLinksInlinedDoActionAfterResultClosure(
    private val presenter: ProductPresenter
) : (Product) -> Single<Product> {
    override fun invoke(product: Product): Single<Product> =
        presenter.getCompany.execute(SharedInstanceHolder)
            .observeOn(presenter.rxSchedulers.ui())
            .doOnSuccess(StaticWebPageLinksHandler(presenter))
            .map { product }
}
