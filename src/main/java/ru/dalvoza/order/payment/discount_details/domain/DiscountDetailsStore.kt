package ru.dalvoza.order.payment.discount_details.domain

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.cart.DiscountDetails

/**
 * Store for discount detailed info
 */
interface DiscountDetailsStore : Store<DiscountDetailsStore.Intent, DiscountDetailsStore.State, DiscountDetailsStore.Action> {

    /** Intents of the store */
    sealed interface Intent {
        /** Publishes [Action.Init] */
        data object Load : Intent
        /** Restores the state before an error and restarts data loading */
        data object Confirm : Intent
    }

    /** States of the store */
    sealed interface State {
        /** Data not loaded */
        data object Initial : State
        /** Data loaded */
        data class Ready(val discounts: List<DiscountDetails>, val totalDiscountAmount: Double) : State
        /** Data loading error */
        data class Error(val previousState: State, val error: Throwable) : State
    }

    /** Labels published by the store */
    sealed interface Action {
        /**
         * Published on every Load intent, with no change of state.
         */
        data object Init : Action
    }
}
