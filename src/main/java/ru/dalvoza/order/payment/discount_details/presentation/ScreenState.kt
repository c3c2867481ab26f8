/*
 * Lists the three render states of the discount-details screen. Error carries both the failure and
 * the callback that the UI invokes to retry.
 */
package ru.dalvoza.order.payment.discount_details.presentation

import ru.dalvoza.domain.cart.DiscountDetails

sealed interface ScreenState {
    object Loading : ScreenState

    data class Ready(
        val discounts: List<DiscountDetails>,
        val totalDiscountAmount: Double
    ) : ScreenState

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : ScreenState
}
