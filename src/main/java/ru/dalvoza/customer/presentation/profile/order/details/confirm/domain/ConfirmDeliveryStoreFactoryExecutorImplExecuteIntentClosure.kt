/*
 * Runs the coroutine for a Confirm intent. It shows Loading, asks the data source about the chosen
 * delivery, then posts either Complete or an Error that records the state it replaced.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.domain

import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.order.delivery.DeliveryAction

internal class ConfirmDeliveryStoreFactoryExecutorImplExecuteIntentClosure(
    private val executor: ConfirmDeliveryStoreFactory.ExecutorImpl,
    private val factory: ConfirmDeliveryStoreFactory,
    private val intent: ConfirmDeliveryStore.Intent2,
    private val getState: () -> ConfirmDeliveryStore.State
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        executor.dispatchMessage(ConfirmDeliveryStoreFactory.Message2.StateChanged(ConfirmDeliveryStore.State.Loading))
        // The cast holds because the executor launches this closure only for Confirm intents.
        when (val result = factory.orderDataSource.fetchOrderStatus((intent as ConfirmDeliveryStore.Intent2.Confirm).deliveryId)) {
            is Result2.Success -> {
                // The list comes from the intent, not from a fresh fetch. For example, two
                // deliveries with CONFIRM give size 2 and Complete(true), while one or none gives
                // Complete(false).
                val currentUserDelivery = (intent as ConfirmDeliveryStore.Intent2.Confirm).deliveries.filter { it.actions.contains(DeliveryAction.CONFIRM) }
                // More than one confirmable delivery means others are still waiting after this one
                executor.dispatchMessage(ConfirmDeliveryStoreFactory.Message2.StateChanged(
                    ConfirmDeliveryStore.State.Complete(
                        currentUserDelivery.size > 1
                    )
                ))
            }

            is Result2.Error -> {
                // getState() runs after the Loading dispatch above, so previousState is normally
                // Loading, and Cancel followed by Reload then rebuilds Ready from the constructor
                // values.
                executor.dispatchMessage(ConfirmDeliveryStoreFactory.Message2.StateChanged(
                    ConfirmDeliveryStore.State.Error(
                        previousState = getState(),
                        error = result.throwable
                    )
                ))
            }
        }
    }
}
