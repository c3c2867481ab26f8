/*
 * Stores each received location in the presenter's selectedPickupPoint, replacing the earlier
 * value.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import geo.GeoPoint

internal class OrderDetailsPresenterGetLocationClosure(val presenter: OrderDetailsPresenter) : (GeoPoint) -> Unit {
    override fun invoke(location: GeoPoint) {
        presenter.selectedPickupPoint = location
    }
}
