package ru.dalvoza.presentation.product

import app.analytics.events.ViewItem
import ru.dalvoza.domain.catalog.Product

/**
 * Sends a view-item analytics event, using the product price as both the event total and the price
 * of the single item.
 */
internal class ProductPresenterGetProductInternalClosure2(private val presenter: ProductPresenter) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        val product = t as Product
        presenter.analytics.tracker.trackViewItem(ViewItem(product.price, listOf(ViewItem.Item(product.price, product.id, product.name))))
    }
}
