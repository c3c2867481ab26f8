/*
 * Reacts to the shops router result: a successful checkout hands its selected shop to the view
 * model, while the idle state does nothing.
 */
package ru.dalvoza.order.payment.new_screen.ui

import ru.dalvoza.CheckoutState

internal class SelectPaymentMethodFragmentHandleShopsRouterResultsClosure(
    private val fragment: SelectPaymentMethodFragment
) : (CheckoutState) -> Unit {
    override fun invoke(result: CheckoutState) {
        when (result) {
            is CheckoutState.CheckoutStateSuccess -> {
                fragment.viewModel.onShopSelected(result.selectedShop)
            }

            CheckoutState.CheckoutStateIdle -> Unit
        }
    }
}
