/*
 * Immutable row model for one payment option, pairing the domain option with the texts and icon
 * the list shows.
 */
package ru.dalvoza.order.payment.new_payment.presentation

import app.checkout.payment.OrderPaymentOption

data class PaymentOptionViewModel(
    val paymentOption: OrderPaymentOption,
    val active: Boolean,
    val title: String,
    val description: String?,
    val error: String?,
    val iconUrl: String?
)
