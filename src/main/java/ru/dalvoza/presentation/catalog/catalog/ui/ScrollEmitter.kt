/*
 * Flow collector that ignores the emitted index and asks the ready catalog state for more
 * products.
 */
package ru.dalvoza.presentation.catalog.catalog.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState

internal class ScrollEmitter(
    private val state: CatalogState.Ready
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        state.loadMoreProducts()
    }
}
