/*
 * Shows the order's shop on the view together with the received location; does nothing when the
 * order has no shop.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import geo.GeoPoint

internal class OrderDetailsPresenterGetLocationClosure2(val presenter: OrderDetailsPresenter) : (GeoPoint) -> Unit {
    override fun invoke(location: GeoPoint) = presenter.order.shop?.let {
        presenter.view.showShop(it, location)
    } ?: Unit
}
