/*
 * Builds an MVIKotlin store for prolonging an order. Actions start loading and handle retries.
 * Intents from the screen are checked against the current state before anything happens. Every
 * state change goes through a message that ProlongReducer turns into the next state. A default
 * selection hands off to payment by publishing labels, while initial loading and custom selections
 * run in coroutine closures that are given the executor.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.domain

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongResources
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongSelection
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderId
import ru.dalvoza.domain.order.OrderDataSource
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.payment.PaymentFlowType

/**
 * Only the order is supplied per instance, through ProlongCreator; the other dependencies come
 * from injection.
 */
class ProlongStoreFactory @AssistedInject constructor(

    val orderDataSource: OrderDataSource,
    val storeFactory: StoreFactory,
    val resourceManager: ProlongResources,
    @Assisted val order: Order,

    ) {

    @AssistedFactory
    interface ProlongCreator {

        fun create(order: Order): ProlongStoreFactory
    }

    sealed interface ProlongAction {

        object InitAction : ProlongAction

        object RetryAction : ProlongAction
    }

    sealed interface ProlongMessage {

        class StateMessage(val newState: ProlongStore.State) : ProlongMessage

        class EmptyMessage : ProlongMessage
    }

    inner class ExecutorImpl : CoroutineExecutor<ProlongStore.Intent, ProlongAction, ProlongStore.State, ProlongMessage, ProlongStore.Label>() {

        override fun executeAction(action: ProlongAction) {
            // This is a bound reference to the state property, so each call reads the state at
            // that moment rather than a copy taken earlier.
            val getState = ::state
            super.executeAction(action)
            val state = getState()

            when (action) {
                ProlongAction.InitAction -> {
                    // Initial is set before the loading coroutine starts, so the screen shows its
                    // loading model while the coroutine runs.
                    dispatch(ProlongMessage.StateMessage(ProlongStore.State.Initial))
                    scope.launch(block = ProlongStoreFactoryExecutorImplHandleInitialActionClosure(this, this@ProlongStoreFactory))
                }

                ProlongAction.RetryAction -> {
                    when (getState()) {
                        is ProlongStore.State.Error, is ProlongStore.State.Initial -> {
                            return
                        }
                        else -> {

                        }
                    }
                }
            }
        }

        override fun executeIntent(intent: ProlongStore.Intent) {
            val getState = ::state
            super.executeIntent(intent)
            val state = getState()

            when (intent) {
                ProlongStore.Intent.OnRetry -> {
                    // Retry applies only from Error. The state held before the failure is
                    // restored, and then RetryAction is forwarded to the action handler.
                    if (state is ProlongStore.State.Error) {
                        dispatch(ProlongMessage.StateMessage(state.previousState))
                        forward(ProlongAction.RetryAction)
                    }
                }

                ProlongStore.Intent.OnClose -> {
                    // Closing publishes the same OrderProlonged label that a finished prolongation
                    // uses.
                    publish(ProlongStore.Label.OrderProlonged)
                }

                is ProlongStore.Intent.OnProlongOrder -> {
                    if (state is ProlongStore.State.Ready) {

                        // A default selection sends no request. OrderProlonged is published first,
                        // then an OnPayment label built from the order, with no payment option
                        // preselected and the order flow type.
                        when (val type = intent.prolongTime.type) {

                            is ProlongSelection.Default -> {
                                publish(ProlongStore.Label.OrderProlonged)
                                with(order) {
                                    publish(
                                        ProlongStore.Label.OnPayment(
                                            PaymentInfo(
                                                orderId = OrderId(id),
                                                orderNumber = number,
                                                totalAmount = totalPrice,
                                                deliveryType = deliveryType,
                                                availablePaymentOptions = availablePaymentOptions,
                                                selectedPaymentOption = null,
                                                flowType = PaymentFlowType.OrderFlow(
                                                    OrderId(id),
                                                    number,
                                                )
                                            )
                                        )
                                    )
                                }
                            }

                            is ProlongSelection.Custom -> {
                                // A custom selection runs the prolong request in a coroutine. The
                                // coroutine gets the selection's order id, the executor and the
                                // live state getter, not the state snapshot taken above.
                                scope.launch(
                                    block = ProlongStoreFactoryExecutorImplProlongOrderClosure(
                                        this@ProlongStoreFactory,
                                        type.orderId,
                                        this,
                                        getState,
                                    )
                                )
                            }
                        }
                    }

                }

                is ProlongStore.Intent.SelectProlongTime -> {
                    // Selecting a time keeps the list and replaces only the selected item; outside
                    // Ready the intent is ignored.
                    if (state is ProlongStore.State.Ready) {
                        dispatch(ProlongMessage.StateMessage(
                            ProlongStore.State.Ready(
                                prolongTimeList = state.prolongTimeList,
                                selectedItem = intent.prolongTime
                            )
                        ))
                    }
                }
            }
        }

        /**
         * These internal wrappers let code that holds this executor dispatch messages and publish
         * labels.
         */
        internal fun dispatchMessage(message: ProlongMessage) = dispatch(message)

        internal fun publishLabel(label: ProlongStore.Label) = publish(label)
    }

    object ProlongReducer : Reducer<ProlongStore.State, ProlongMessage> {
        /**
         * EmptyMessage keeps the current state as previousState of a generic Error, so OnRetry can
         * return to it. For example, Ready plus EmptyMessage becomes Error(Ready, ...), and
         * OnRetry then dispatches that Ready again.
         */
        override fun ProlongStore.State.reduce(msg: ProlongMessage): ProlongStore.State {
            return when (msg) {
                is ProlongMessage.StateMessage -> msg.newState
                is ProlongMessage.EmptyMessage -> ProlongStore.State.Error(this, Throwable("Unknown error"))
            }
        }
    }
}
