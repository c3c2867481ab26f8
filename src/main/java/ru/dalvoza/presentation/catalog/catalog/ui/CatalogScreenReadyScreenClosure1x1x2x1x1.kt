/*
 * Watches the grid layout in a coroutine and calls ScrollEmitter when the product five places from
 * the end shows on screen.
 */
package ru.dalvoza.presentation.catalog.catalog.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState

internal class CatalogScreenReadyScreenClosure1x1x2x1x1(
    private val listState: LazyGridState,
    private val state: CatalogState.Ready
) : suspend (CoroutineScope) -> Unit {

    // Requests the next page once the item five positions before the end becomes visible.
    override suspend fun invoke(scope: CoroutineScope) {
        // Nulls are dropped before distinctUntilChanged, so scrolling away and back emits nothing
        // new; with fewer than five products the target index is negative and never matches.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == state.productsState.size - 5 }?.index  }
            .filterNotNull()
            .distinctUntilChanged()
            .collect(
                ScrollEmitter(state)
            )
    }
}
