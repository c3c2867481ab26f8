/*
 * Defines the contract of an MVIKotlin store for confirming an order delivery. Intents ask to
 * confirm a delivery, refresh or cancel. The state moves from Loading to Ready, Error or Complete,
 * and Cancel is the only label type declared.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.domain

import com.arkivanov.mvikotlin.core.store.Store
import order.model.OrderDelivery
import ru.dalvoza.domain.order.Recipient

internal interface ConfirmDeliveryStore: Store<
        ConfirmDeliveryStore.Intent2,
        ConfirmDeliveryStore.State,
        ConfirmDeliveryStore.Label>
{

    sealed interface Intent2 {
        data class Confirm(
            val deliveryId: String,
            val deliveries: List<OrderDelivery>
        ) : Intent2
        object Refresh: Intent2
        object Cancel: Intent2
    }

    sealed interface State {
        object Loading: State

        data class Ready(
            val delivery: OrderDelivery,
            val recipient: Recipient,
            val deliveryTypeDisplay: String,
            val deliveries: List<OrderDelivery>
        ) : State

        /**
         * previousState is the state that was replaced when the error happened, so Cancel can
         * restore it.
         */
        data class Error(
            val previousState: State,
            val error: Throwable
        ) : State

        /**
         * hasDeliveryConfirms is true when more deliveries still await confirmation after this
         * one.
         */
        data class Complete(
            val hasDeliveryConfirms: Boolean
        ) : State
    }

    sealed interface Label {
        object Cancel : Label
    }
}
