/*
 * Applies each favorite change to the catalog state. Every value is cast to FavoriteChange and
 * split into a product id and a flag. When the current state is Ready, a copy with the changed
 * favorites list is dispatched. A Unit is then passed downstream in every case.
 */
package ru.dalvoza.presentation.catalog.catalog.domain

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector
import ru.dalvoza.domain.catalog.FavoriteChange
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogStoreFactory.Msg

/**
 * @param <T>  the type of elements in the [Flow] successfully collected by this FlowCollector
 */
internal class ExecuteActionMapCollector<T>(
    private val downstream: FlowCollector<Unit>,
    private val getState: () -> CatalogFeature.State,
    private val impl: CatalogStoreFactory.ExecutorImpl,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val (productId, inFavorite) = value as FavoriteChange
        when (val state = getState()) {
            is CatalogFeature.State.Ready -> {
                // With favorites [1, 2], the change (3, true) gives [1, 2, 3], and the change (2,
                // false) gives [1].
                val newFavorites = if (inFavorite) {
                    (state.favorites + productId).toImmutableList()
                } else {
                    (state.favorites - productId).toImmutableList()
                }
                val newState = state.copy(favorites = newFavorites)
                impl.dispatchMessage(Msg.StateMsg(newState))
            }
            else -> { }
        }

        // The Unit is emitted even when the state is not Ready, so downstream sees exactly one
        // tick per change.
        downstream.emit(Unit)
    }
}
