/*
 * Casts the captured item to PickupPoint, throwing ClassCastException otherwise, and asks the
 * presenter to show the payment dialog for it.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import pickuppoint.PickupPoint
import pickuppoint.PickupPointItem

internal class PickupPointSelectAction(
    private val pickupPoint: PickupPointItem,
    private val fragment: OrderDetailsFragment
) : () -> Unit {
    override fun invoke() {
        val pickupPoint = pickupPoint as PickupPoint
        fragment.presenter.showPaymentDialog(pickupPoint)
    }
}
