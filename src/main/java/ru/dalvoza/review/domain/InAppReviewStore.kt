/*
 * Defines the MVIKotlin store contract: one initial state, Intent2 inputs, and Result2 labels that
 * are either Idle or a Store carrying the market type and an internal-build flag.
 */
package ru.dalvoza.review.domain

import ru.dalvoza.core.buildvars.PublishMarketType
import com.arkivanov.mvikotlin.core.store.Store

interface InAppReviewStore : Store<InAppReviewStore.Intent2, InAppReviewStore.State, InAppReviewStore.Result2> {

    sealed interface State {

        object InitialState : State

    }

    sealed interface Intent2

    sealed interface Result2 {

        object Idle : Result2

        data class Store(val store: PublishMarketType, val isInternalBuild: Boolean) :
            Result2

    }

}
