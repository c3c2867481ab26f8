/*
 * Callback for promo-code results that passes the returned CartState straight to the fragment's
 * view model through onItemSelected.
 */
package ru.dalvoza.order.payment.new_screen.ui

import ru.dalvoza.presentation.model.CartState

internal class SelectPaymentMethodFragmentHandleAppliedPromoCodeResultsClosure(
    private val fragment: SelectPaymentMethodFragment
) : (CartState) -> Unit {
    override fun invoke(cart: CartState) {
        fragment.viewModel.onItemSelected(cart)
    }
}
