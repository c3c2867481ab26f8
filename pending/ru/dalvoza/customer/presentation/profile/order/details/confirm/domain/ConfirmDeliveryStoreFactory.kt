package ru.dalvoza.customer.presentation.profile.order.details.confirm.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.launch
import order.model.OrderDataHolder
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDataSource

internal class ConfirmDeliveryStoreFactory(
    internal val storeFactory: StoreFactory,
    internal val orderDataSource: OrderDataSource,
    internal val getOrderDeliveries: OrderDataHolder,
    internal val order: Order,
) {
    /**
     * Each call builds a new store with its own executor and Loading state.
     */
    fun create(): ConfirmDeliveryStore = ConfirmDeliveryStoreFactoryCreateClosure(this)

    internal sealed interface Action {
        object Start : Action
    }

    internal sealed interface Message2 {
        data class StateChanged(val state: ConfirmDeliveryStore.State) : Message2
    }

    /**
     * Every message carries a complete state, so the reducer replaces rather than merges; the
     * executor decides each state.
     */
    internal object StateReducer : Reducer<ConfirmDeliveryStore.State, Message2> {
        override fun ConfirmDeliveryStore.State.reduce(message: Message2): ConfirmDeliveryStore.State =
            when (message) {
                is Message2.StateChanged -> message.state
            }
    }

    internal inner class ExecutorImpl : CoroutineExecutor<
            ConfirmDeliveryStore.Intent2,
            Action,
            ConfirmDeliveryStore.State,
            Message2,
            ConfirmDeliveryStore.Action>() {
        override fun executeIntent(
            intent2: ConfirmDeliveryStore.Intent2,
            getState: () -> ConfirmDeliveryStore.State
        ) {
            // Cancel changes no state here.
            when (intent2) {
                is ConfirmDeliveryStore.Intent2.Confirm -> scope.launch(
                    block = ConfirmDeliveryStoreFactoryExecutorImplExecuteIntentClosure(
                        this,
                        this@ConfirmDeliveryStoreFactory,
                        intent2,
                        getState
                    )
                )
                // Refresh reruns the same load as Start, so the screen rebuilds from a fresh
                // deliveries list.
                ConfirmDeliveryStore.Intent2.Refresh -> scope.launch(
                    block = ConfirmDeliveryStoreFactoryExecutorImplExecuteIntentClosure2(
                        this@ConfirmDeliveryStoreFactory,
                        this,
                        getState
                    )
                )
                ConfirmDeliveryStore.Intent2.Cancel -> Unit
            }
        }

        override fun executeAction(
            action: Action,
            getState: () -> ConfirmDeliveryStore.State
        ) {
            when (action) {
                // Start comes from the bootstrapper once when the store is created, so the first
                // load needs no intent from the UI.
                Action.Start -> scope.launch(
                    block = ConfirmDeliveryStoreFactoryExecutorImplExecuteIntentClosure2(
                        this@ConfirmDeliveryStoreFactory,
                        this,
                        getState
                    )
                )
            }
        }
    }

}
