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
 * Builds the confirm-delivery store for one delivery of one order; the factory's constructor
 * values become the store's Ready state when a Reload action runs from Loading.
 */
internal class ConfirmDeliveryStoreFactory(
    val storeFactory: StoreFactory,
    val orderDataSource: OrderDataSource,
    val getOrderDeliveries: OrderDataHolder,
    val delivery: OrderDelivery,
    val order: Order,
    val deliveries: List<OrderDelivery>,
) {

    fun create(): ConfirmDeliveryStore = ConfirmDeliveryStoreFactoryCreateClosure(this)

    sealed interface Action {
        object Reload : Action
    }

    sealed interface Message {
        class StateChanged(val newState: State) : Message

        class NoOp(val error: Throwable) : Message
    }

    object StateReducer : Reducer<State, Message> {
        /**
         * An Error keeps the state it replaced, so Cancel can return to it; any StateChanged
         * simply replaces the whole state.
         */
        override fun State.reduce(msg: Message): State = when (msg) {
            is Message.NoOp -> State.Error(this, msg.error)
            is Message.StateChanged -> msg.newState
        }
    }

    inner class ExecutorImpl : CoroutineExecutor<Intent2, Action, State, Message, Label>() {
        /**
         * Only Loading produces work here: it becomes Ready from the factory's values. Error,
         * Ready and Complete ignore the action, so a repeated Reload never overwrites them.
         */
        override fun executeAction(action: Action, getState: () -> State) {
            super.executeAction(action, getState)
            val state = getState()

            when {
                state is State.Error -> {}
                state is State.Loading -> {
                    val newState = State.Ready(
                        delivery = delivery,
                        recipient = order.recipient,
                        deliveryTypeDisplay = order.deliveryType,
                        deliveries = deliveries
                    )
                    dispatch(Message.StateChanged(newState))
                }

                state is State.Ready -> {}
                state is State.Complete -> {}
            }
        }

        override fun executeIntent(intent: Intent2, getState: () -> State) {
            super.executeIntent(intent, getState)
            val state = getState()

            when (intent) {
                is Intent2.Confirm -> {
                    scope.launch(
                        block = ConfirmDeliveryStoreFactoryExecutorImplExecuteIntentClosure(
                            this,
                            this@ConfirmDeliveryStoreFactory,
                            intent,
                            getState
                        )
                    )
                }

                is Intent2.Refresh -> {
                    // Loading is dispatched before the coroutine starts, so the screen shows
                    // loading even while the launched work is still pending.
                    dispatch(Message.StateChanged(State.Loading))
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
                    dispatch(Message.StateChanged(state.previousState))
                    forward(Action.Reload)
                }
            }
        }
    }

    /**
     * Takes the per-screen values; the store-wide dependencies are supplied when this is built.
     */
    interface Factory {
        fun create(
            deliveries: List<OrderDelivery>,
            order: Order,
            delivery: OrderDelivery,
        ): ConfirmDeliveryStoreFactory
    }
}
