/*
 * Adapts the favorite-change flow into a Unit flow that applies each change to the store state
 * while it is collected.
 */
package ru.dalvoza.presentation.catalog.catalog.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dalvoza.domain.catalog.FavoriteChange

internal class ExecuteActionMapFlow(
    val upstream: Flow<FavoriteChange>,
    private val getState: () -> CatalogFeature.State,
    private val impl: CatalogStoreFactory.ExecutorImpl,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // No work happens until collect is called, and each collection gets a new collector.
        upstream.collect(ExecuteActionMapCollector(collector, getState, impl))
    }
}
