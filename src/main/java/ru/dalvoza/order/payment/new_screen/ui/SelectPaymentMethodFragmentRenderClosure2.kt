/*
 * Zero-argument callback that calls retry on the given view model each time it is invoked.
 */
package ru.dalvoza.order.payment.new_screen.ui

import ru.dalvoza.order.payment.new_screen.presentation.SelectPaymentMethodViewModel

internal class SelectPaymentMethodFragmentRenderClosure2(
    private val receiver: SelectPaymentMethodViewModel
) : () -> Unit {
    override fun invoke() = receiver.retry()
}
