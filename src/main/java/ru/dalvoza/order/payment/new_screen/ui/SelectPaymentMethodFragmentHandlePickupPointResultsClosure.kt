/*
 * Passes a pickup selection to the view model only when it is PickHere; every other
 * PickupSelection variant is dropped silently.
 */
package ru.dalvoza.order.payment.new_screen.ui

import pickup.PickupSelection

internal class SelectPaymentMethodFragmentHandlePickupPointResultsClosure(
    private val fragment: SelectPaymentMethodFragment
) : (PickupSelection) -> Unit {
    override fun invoke(result: PickupSelection) {
        if (result is PickupSelection.PickHere) {
            fragment.viewModel.onPaymentMethodSelected(result)
        }
    }
}
