/*
 * Success consumer that reports a product view to the presenter's analytics tracker, tagged with
 * the product view and the product item type.
 */
package ru.dalvoza.presentation.product

import app.analytics.events.DalvozaViewItem
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.ItemType
import ru.dalvoza.domain.catalog.Product

internal class ProductPresenterGetProductInternalClosure2(private val presenter: ProductPresenter) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        val product = t as Product
        presenter.analytics.tracker.track(DalvozaViewItem(AnalyticsView.PRODUCT, product.id, ItemType.PRODUCT))
    }
}
