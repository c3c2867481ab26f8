/*
 * Holds the discount list and total for one discount details store and supplies its reducer and
 * executor. The executor turns Load into the Init label; from an Error state, Confirm restores the
 * previous state and dispatches Confirm as an action. Actions, including the bootstrap Init, turn
 * an Initial state into Ready with the held discounts and total, while Ready and Error states
 * ignore them. Message.NewState replaces the state outright, and Message.Init wraps the current
 * state in Error.
 */
package ru.dalvoza.order.payment.discount_details.domain

import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.dalvoza.domain.cart.DiscountDetails
import ru.dalvoza.utils.mvikotlin.rxjava.RxjavaExecutor

/**
 * Dependencies of [DiscountDetailsStore] and its executor
 */
class DiscountDetailsStoreFactory(
    val storeFactory: StoreFactory,
    val totalDiscount: Double,
    val discounts: List<DiscountDetails>,
) {

    /** Actions of the bootstrapper and the executor */
    sealed interface Intent {
        /** Loads the data when the state is initial */
        data object Init : Intent
        /** Loads the data again when the state is initial */
        data object Confirm : Intent
    }

    /** Messages for the reducer */
    sealed interface Message {
        class Init(val error: Throwable) : Message
        class NewState(val newState: DiscountDetailsStore.State) : Message
    }

    /** Reducer of the store */
    object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<DiscountDetailsStore.State, Message> {
        /**
         * Example: reducing Message.Init(e) on Ready(list, 150.0) gives Error(previousState =
         * Ready(list, 150.0), error = e), which Confirm later unwraps.
         */
        override fun DiscountDetailsStore.State.reduce(msg: Message): DiscountDetailsStore.State = when (msg) {
            is Message.NewState -> msg.newState
            is Message.Init -> DiscountDetailsStore.State.Error(previousState = this, error = msg.error)
        }
    }

    /**
     * The class is inner, so every executor reads this factory's discounts and totalDiscount.
     */
    inner class DiscountDetailsExecutor : RxjavaExecutor<DiscountDetailsStore.Intent, Intent, DiscountDetailsStore.State, Message, DiscountDetailsStore.Action>() {

        override fun processIntent(intent: DiscountDetailsStore.Intent, getState: () -> DiscountDetailsStore.State) {
            super.processIntent(intent, getState)

            // The state is read once, before any message is published, so the match below sees the
            // state as it was when the intent arrived.
            val state = getState()

            when (intent) {
                is DiscountDetailsStore.Intent.Load -> publishLabel(DiscountDetailsStore.Action.Init)
                is DiscountDetailsStore.Intent.Confirm -> {
                    when (state) {
                        is DiscountDetailsStore.State.Error -> {
                            publishMessage(Message.NewState(state.previousState))

                            // restart data loading
                            dispatchAction(Intent.Confirm)
                        }

                        is DiscountDetailsStore.State.Ready -> { /* nothing */
                        }

                        is DiscountDetailsStore.State.Initial -> {}
                    }
                }
            }
        }

        override fun processAction(action: Intent, getState: () -> DiscountDetailsStore.State) {
            super.processAction(action, getState)

            val state = getState()
            when (action) {
                is Intent.Init, is Intent.Confirm -> {
                      // Example: Initial with totalDiscount 150.0 becomes Ready(discounts, 150.0);
                      // a later Init or Confirm finds Ready and publishes nothing, so an existing
                      // Ready is never replaced.
                      when (state) {
                        is DiscountDetailsStore.State.Error -> {
                            // nothing
                        }

                        is DiscountDetailsStore.State.Ready -> {
                            // nothing
                        }

                        is DiscountDetailsStore.State.Initial -> {
                            publishMessage(
                                Message.NewState(
                                   DiscountDetailsStore.State.Ready(
                                       discounts = discounts,
                                       totalDiscountAmount = totalDiscount
                                   )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    interface Factory {
        /**
         * The parameters come in the reverse order of the constructor's totalDiscount and
         * discounts.
         */
        fun create(discounts: List<DiscountDetails>, totalDiscount: Double): DiscountDetailsStoreFactory
    }
}
