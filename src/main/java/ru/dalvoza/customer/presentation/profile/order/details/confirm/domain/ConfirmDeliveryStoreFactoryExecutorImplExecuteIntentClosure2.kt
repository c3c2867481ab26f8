/*
 * Loads the order's deliveries through the data holder and turns each emitted list into a store
 * state. It posts Ready for the first delivery that can be confirmed, or Complete(false) when none
 * can. Any upstream failure becomes an Error that keeps the current state. Both Start and Refresh
 * run this closure.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.reactive.asFlow
import order.model.OrderDataHolder
import ru.dalvoza.domain.order.delivery.DeliveryAction

internal class ConfirmDeliveryStoreFactoryExecutorImplExecuteIntentClosure2(
    private val factory: ConfirmDeliveryStoreFactory,
    private val executor: ConfirmDeliveryStoreFactory.ExecutorImpl,
    private val getState: () -> ConfirmDeliveryStore.State
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val order = factory.order
        // The holder's result is bridged from RxJava to a coroutine Flow. collect runs for every
        // emitted list, so each later emission replaces the state again. catch handles only
        // upstream errors, and the flow then ends without more states.
        factory.getOrderDeliveries(OrderDataHolder.Params(order.id))
            .toFlowable()
            .asFlow()
            .catch { throwable ->
                executor.dispatchMessage(ConfirmDeliveryStoreFactory.Message2.StateChanged(
                    ConfirmDeliveryStore.State.Error(
                        previousState = getState.invoke(),
                        error = throwable
                    )
                ))
            }
            .collect { deliveries ->
                val deliveryForConfirm = deliveries.find { delivery ->
                    delivery.actions.contains(DeliveryAction.CONFIRM)
                }

                // No delivery offers CONFIRM, so nothing is left to confirm and Complete(false) is
                // posted.
                if (deliveryForConfirm == null) {
                    executor.dispatchMessage(ConfirmDeliveryStoreFactory.Message2.StateChanged(ConfirmDeliveryStore.State.Complete(false)))
                } else {
                    // find picks the first delivery with CONFIRM, while the whole list is kept so
                    // that a later Confirm intent can count the remaining ones.
                    executor.dispatchMessage(ConfirmDeliveryStoreFactory.Message2.StateChanged(
                        ConfirmDeliveryStore.State.Ready(
                            delivery = deliveryForConfirm,
                            recipient = order.recipient,
                            deliveryTypeDisplay = order.deliveryTypeDisplay,
                            deliveries = deliveries
                        )
                    ))
                }
            }
    }
}
