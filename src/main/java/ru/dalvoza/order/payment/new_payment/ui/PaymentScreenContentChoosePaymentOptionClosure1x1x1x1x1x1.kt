/*
 * Wraps a payment option as a no-argument function that returns its icon URL, which may be null.
 */
package ru.dalvoza.order.payment.new_payment.ui

import ru.dalvoza.order.payment.new_payment.presentation.PaymentOptionViewModel

internal class PaymentScreenContentChoosePaymentOptionClosure1x1x1x1x1x1(
    private val option: PaymentOptionViewModel,
) : () -> String? {
    override fun invoke() =
        option.iconUrl
}
