/*
 * Contract for the promo code info store: Retry is the only intent, state moves from Initial to
 * Ready, and Error keeps the state it replaced.
 */
package ru.dalvoza.presentation.promotion.promocode.info.domain

import com.arkivanov.mvikotlin.core.store.Store

internal interface PromocodeInfoStore :
    Store<PromocodeInfoStore.Intent2, PromocodeInfoStore.State, PromocodeInfoStore.Label> {

    sealed interface Intent2 {
        object Retry : Intent2
    }

    sealed interface State {
        object Initial : State
        /**
         * previousState is what Retry restores before loading again.
         */
        data class Error(val previousState: State, val error: Throwable) : State
        data class Ready(
            val title: String,
            val description: String
        ) : State
    }

    sealed interface Label {
        object Init : Label
    }
}
