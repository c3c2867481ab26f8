/*
 * Fetches the order by id through the factory's order data source. On an error result, the store
 * moves to Error, which wraps the state read right after the fetch. On a success result, the store
 * publishes OrderProlonged.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.domain

import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.domain.Result2 as RequestResult

class ProlongStoreFactoryExecutorImplProlongOrderClosure(
    private val factory: ProlongStoreFactory,
    private val orderId: String,
    private val executor: ProlongStoreFactory.ExecutorImpl,
    private val getState: () -> ProlongStore.State,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = factory.orderDataSource.fetchOrder(orderId)
        // If the result is neither Error nor Success, nothing is dispatched or published.
        if (result is RequestResult.Error) {
            executor.dispatchMessage(
                ProlongStoreFactory.ProlongMessage.StateMessage(
                    ProlongStore.State.Error(getState(), result.throwable)
                )
            )
        } else if (result is RequestResult.Success) {
            executor.publishLabel(ProlongStore.Label.OrderProlonged)
        }
    }
}
