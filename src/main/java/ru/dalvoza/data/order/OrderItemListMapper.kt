/*
 * Maps server payment options into an ArrayList of OrderPaymentOption and treats a null input list
 * as empty.
 */
package ru.dalvoza.data.order

import app.checkout.payment.OrderPaymentOption
import ru.dalvoza.data.cart.toPaymentMethod

fun List<OrderItemResponse2>?.toOrderItemModels(): ArrayList<OrderPaymentOption> =
    (this ?: emptyList())
        .mapNotNullTo(ArrayList()) {
            // Options for which toPaymentMethod yields null are skipped entirely. Amount strings
            // that fail to parse become 0.0, and so does a null discount percent.
            val paymentMethod = it.paymentType.toPaymentMethod() ?: return@mapNotNullTo null
            OrderPaymentOption(
                it.id,
                it.available,
                it.name,
                it.description,
                it.errorText,
                it.iconUrl,
                paymentMethod,
                it.discountPercent?.toDoubleOrNull() ?: 0.0,
                it.total.toDoubleOrNull() ?: 0.0,
                it.totalBeforeDiscount.toDoubleOrNull() ?: 0.0,
                it.optionDiscountAmount.toDoubleOrNull() ?: 0.0,
                it.payNow.toDoubleOrNull() ?: 0.0
            )
        }
