/*
 * Display row for one payment method: the backing option plus its texts, icon reference, and
 * active and selected flags.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import app.checkout.payment.PaymentOption

data class PaymentMethodViewModel(
        val option: PaymentOption,
        val active: Boolean,
        val id: String,
        val title: String,
        val discount: String?,
        val subtitle: String?,
        val error: String?,
        val iconUrl: String?,
        val selected: Boolean,
)
