/*
 * Defines the four UI states of the delivery confirmation screen. Each state other than Loading
 * carries the callbacks the UI invokes, so drawing it needs no separate reference to the
 * component.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation

import order.model.OrderDelivery
import ru.dalvoza.domain.order.Recipient

sealed interface ScreenState {

    object Loading : ScreenState

    /**
     * positionDisplay counts from one and is shown against deliveriesCount, as in 2 of 3.
     */
    data class Ready(
        val delivery: OrderDelivery,
        val recipient: Recipient,
        val positionDisplay: Int,
        val deliveriesCount: Int,
        val deliveryTypeDisplay: String,
        val confirmClick: () -> Unit,
    ) : ScreenState

    data class Complete(
        val hasDeliveryConfirms: Boolean,
        val onNextConfirmationDeliveryClick: () -> Unit,
        val onBackPressedClick: () -> Unit,
    ) : ScreenState

    /**
     * onRetryClick is the action the UI offers for trying again after the error.
     */
    data class Error(val error: Throwable, val onRetryClick: () -> Unit) : ScreenState
}
