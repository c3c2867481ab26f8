/*
 * Defines the MVIKotlin store contract for prolonging an order. Intents close the screen, retry,
 * select a prolong time or submit one. Labels carry one-off events: the order was prolonged, or
 * payment info is needed. State goes from Initial to Ready, which holds the options and the
 * selected one.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.domain

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongTime
import ru.dalvoza.domain.order.PaymentInfo

interface ProlongStore : Store<ProlongStore.Intent, ProlongStore.State, ProlongStore.Label> {

    sealed interface Intent {
        object OnClose : Intent

        data class OnProlongOrder(val prolongTime: ProlongTime) : Intent

        object OnRetry : Intent

        data class SelectProlongTime(val prolongTime: ProlongTime) : Intent
    }

    sealed interface Label {
        object OrderProlonged : Label

        data class OnPayment(val paymentInfo: PaymentInfo) : Label
    }

    sealed interface State {
        /**
         * Keeps the state that was current when the failure happened, together with its throwable.
         */
        data class Error(val previousState: State, val error: Throwable) : State

        object Initial : State

        data class Ready(
            val prolongTimeList: List<ProlongTime>,
            val selectedItem: ProlongTime,
        ) : State
    }
}
