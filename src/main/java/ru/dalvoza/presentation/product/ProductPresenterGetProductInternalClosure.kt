/*
 * Stores the received product on the presenter, where later closures read presenter.product.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.catalog.Product

internal class ProductPresenterGetProductInternalClosure(val presenter: ProductPresenter) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        presenter.product = t as Product
    }
}
