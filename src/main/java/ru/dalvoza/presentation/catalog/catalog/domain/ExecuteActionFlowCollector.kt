package ru.dalvoza.presentation.catalog.catalog.domain

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await

class ExecuteActionFlowCollector(
    private val downstream: FlowCollector<Unit>,

    private val getState: () -> CatalogFeature.State,
    private val factory: CatalogStoreFactory,
    private val executor: CatalogStoreFactory.ExecutorImpl,
) : FlowCollector<Unit> {

    // Refreshes the cart product ids of a ready state before passing the value on.
    override suspend fun emit(value: Unit) {
        // States other than ReadyState pass the value straight through with no cart load.
        val await = getState() as? CatalogFeature.State.Ready
            ?: return@emit downstream.emit(value = value)
        try {
            // The new state copies the ReadyState read after the await, so changes dispatched
            // while the cart loads are kept.
            factory.getCartProductsApplicationAware.loadCartProducts()
                .await()
                .map { product -> product.product.id }
                .let { cartProductIds ->
                    (getState() as? CatalogFeature.State.Ready)?.copy(
                        cartProductIds = cartProductIds.toImmutableList()
                    )
                }?.also { newState ->
                    executor.dispatchMessage(CatalogStoreFactory.Msg.StateMsg(newState))
                }
        } catch (e: Exception) {
            // A failed cart load dispatches an error, yet the value is still emitted downstream
            // below.
            executor.dispatchMessage(CatalogStoreFactory.Msg.ErrorMsg(e))
        }

        downstream.emit(value = value)
    }
}
