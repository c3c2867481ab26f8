/*
 * Keeps the catalog store in step with two outside sources for as long as it runs. Each cart
 * change is turned into a Unit tick and handed, with the state getter, factory and executor, to
 * the map closure. Each favorite change goes through ExecuteActionMapFlow, which rewrites the
 * favorites of a Ready state. Both flows are merged and collected together, so invoke returns only
 * after both complete.
 */
package ru.dalvoza.presentation.catalog.catalog.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.rx2.asFlow
import ru.dalvoza.domain.SharedInstanceHolder

internal class CatalogStoreFactoryExecutorImplExecuteActionClosure(
    private val factory: CatalogStoreFactory,
    private val getState: () -> CatalogFeature.State,
    private val impl: CatalogStoreFactory.ExecutorImpl,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // conflate keeps only the latest cart tick, so a slow consumer skips the ticks in between
        // instead of queuing them.
        val eventFlow = CatalogStoreFactoryExecutorImplExecuteActionInvokeSuspendInlinedMapClosure1x1(
            factory.cartDataSource.observeCart().map { }.asFlow().conflate(),
            getState,
            factory,
            impl
        )

        val categoriesFlow = ExecuteActionMapFlow(
            factory.subscribeToFavoriteChanges.execute(
                SharedInstanceHolder,
            ).asFlow(),
            getState,
            impl,
        )

        listOf(eventFlow, categoriesFlow)
            .asFlow()
            .flattenMerge()
            .collect()
    }
}
