/*
 * Builds the confirm-delivery store and holds its executor, actions, messages and reducer. The
 * store starts in Loading, and Start fetches the order's deliveries into Ready or Complete.
 * Confirm calls the data source and ends in Complete or Error. Cancel from Error restores the
 * saved state and forwards Reload, which fills Ready from the constructor values only while the
 * state is Loading. Coroutine bodies live in separate closure classes, which post states back
 * through dispatchMessage.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.launch
import order.model.OrderDataHolder
import order.model.OrderDelivery
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStore.Intent2
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStore.Label
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStore.State
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDataSource

/**
 * The constructor values delivery, order and deliveries are also the fallback that Reload turns
 * into a Ready state.
 */
class ConfirmDeliveryStoreFactory(
    internal val storeFactory: StoreFactory,
    internal val orderDataSource: OrderDataSource,
    internal val getOrderDeliveries: OrderDataHolder,
    val delivery: OrderDelivery,
    internal val order: Order,
    val deliveries: List<OrderDelivery>,
) {
    internal fun create(): ConfirmDeliveryStore = ConfirmDeliveryStoreFactoryCreateClosure(this)

    /**
     * Start comes once from the bootstrapper, and Reload is forwarded only by Cancel.
     */
    internal sealed interface Action {
        object Start : Action
        object Reload : Action
    }

    internal sealed interface Message2 {
        data class StateChanged(val state: ConfirmDeliveryStore.State) : Message2

        /**
         * The reducer turns NoOp into an Error that keeps the current state as previousState.
         */
        class NoOp(val error: Throwable) : Message2
    }

    /**
     * Every message carries a complete state, so the reducer replaces rather than merges; the
     * executor decides each state. An Error keeps the state it replaced, so Cancel can return to
     * it.
     */
    internal object StateReducer : Reducer<ConfirmDeliveryStore.State, Message2> {
        override fun ConfirmDeliveryStore.State.reduce(msg: Message2): ConfirmDeliveryStore.State =
            when (msg) {
                is Message2.NoOp -> State.Error(this, msg.error)
                is Message2.StateChanged -> msg.state
            }
    }

    internal inner class ExecutorImpl : CoroutineExecutor<
            ConfirmDeliveryStore.Intent2,
            Action,
            ConfirmDeliveryStore.State,
            Message2,
            Label>() {
        override fun executeIntent(
            intent: ConfirmDeliveryStore.Intent2
        ) {
            // A bound reference is taken so that launched coroutines read the live state when they
            // run, not a copy made now.
            val getState = ::state
            super.executeIntent(intent)
            // This is a snapshot taken before any message below is dispatched; only the Cancel
            // branch uses it.
            val state = getState()

            when (intent) {
                is ConfirmDeliveryStore.Intent2.Confirm -> scope.launch(
                    block = ConfirmDeliveryStoreFactoryExecutorImplExecuteIntentClosure(
                        this,
                        this@ConfirmDeliveryStoreFactory,
                        intent,
                        getState
                    )
                )
                is Intent2.Refresh -> {
                    // Loading is dispatched before the fetch starts, so the UI shows progress
                    // until the closure posts Ready, Complete or Error.
                    dispatch(Message2.StateChanged(State.Loading))
                    scope.launch(
                        block = ConfirmDeliveryStoreFactoryExecutorImplExecuteIntentClosure2(
                            this@ConfirmDeliveryStoreFactory,
                            this,
                            getState
                        )
                    )
                }

                // Returns to the state that preceded the error and loads again
                Intent2.Cancel -> if (state is State.Error) {
                    dispatch(Message2.StateChanged(state.previousState))
                    // Example: Error(previousState = Loading) restores Loading, then Reload builds
                    // Ready from the constructor values; Error(previousState = Ready) restores
                    // Ready, and Reload leaves it unchanged.
                    forward(Action.Reload)
                }
            }
        }

        override fun executeAction(
            action: Action
        ) {
            val getState = ::state
            when (action) {
                Action.Start -> scope.launch(
                    block = ConfirmDeliveryStoreFactoryExecutorImplExecuteIntentClosure2(
                        this@ConfirmDeliveryStoreFactory,
                        this,
                        getState
                    )
                )

                // Reload acts only on Loading, building Ready from the constructor's delivery and
                // deliveries plus the order's recipient and delivery type; every other state is
                // left as is.
                Action.Reload -> {
                    val state = getState()

                    when {
                        state is State.Error -> {}
                        state is State.Loading -> {
                            val newState = State.Ready(
                                delivery = delivery,
                                recipient = order.recipient,
                                deliveryTypeDisplay = order.deliveryTypeDisplay,
                                deliveries = deliveries
                            )
                            dispatch(Message2.StateChanged(newState))
                        }

                        state is State.Ready -> {}
                        state is State.Complete -> {}
                    }
                }
            }
        }

        /**
         * This gives the closure classes a way to reach dispatch, which is otherwise available
         * only inside the executor.
         */
        internal fun dispatchMessage(message: Message2) = dispatch(message)
    }

    /**
     * Takes the per-order values; the store factory, data source and deliveries holder are
     * supplied separately to the implementation.
     */
    interface Factory {
        fun create(
            deliveries: List<OrderDelivery>,
            order: Order,
            delivery: OrderDelivery,
        ): ConfirmDeliveryStoreFactory
    }
}
