/*
 * Forwards each payment result delivered to the fragment straight to its view model as the
 * selected order details, with no filtering.
 */
package ru.dalvoza.order.payment.new_screen.ui

import ru.dalvoza.domain.order.PaymentState as OrderPaymentResult

internal class SelectPaymentMethodFragmentHandlePaymentFragmentResultsClosure(
    private val fragment: SelectPaymentMethodFragment
) : (OrderPaymentResult) -> Unit {
    override fun invoke(orderPaymentResult: OrderPaymentResult) {
        fragment.viewModel.onOrderDetailsSelected(orderPaymentResult)
    }
}
