package ru.dalvoza.customer.presentation.profile.order.details.prolong.domain

import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.domain.RequestResult

class ProlongStoreFactoryExecutorImplProlongOrderClosure(
    private val factory: ProlongStoreFactory,
    private val orderId: String,
    private val executor: ProlongStoreFactory.ExecutorImpl,
    private val getState: () -> ProlongStore.State,
) : suspend (CoroutineScope) -> Unit {

    /**
     * On failure the current state is wrapped in Error. On success the store only emits
     * OrderProlonged and leaves its state unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val result = factory.orderRepository.prolongOrder(orderId)
        if (result is RequestResult.Failure) {
            executor.dispatch(
                ProlongStoreFactory.Msg.UpdateState(
                    ProlongStore.State.Error(getState(), result.error)
                )
            )
        } else if (result is RequestResult.Success) {
            executor.publish(ProlongStore.Label.OrderProlonged)
        }
    }
}
