/*
 * Wraps an upstream Flow<Unit> so that each collection passes every value through an
 * ExecuteActionFlowCollector built with the state getter, factory and executor. That collector
 * handles the value before handing it to the given collector, and nothing runs until collect is
 * called.
 */
package ru.dalvoza.presentation.catalog.catalog.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CatalogStoreFactoryExecutorImplExecuteActionInvokeSuspendInlinedMapClosure1x1(
    private val upstream: Flow<Unit>,

    private val getState: () -> CatalogFeature.State,

    private val factory: CatalogStoreFactory,
    private val executor: CatalogStoreFactory.ExecutorImpl,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        val flow = ExecuteActionFlowCollector(
            collector,
            getState,
            factory,
            executor
        )
        upstream.collect(collector = flow)
    }
}
