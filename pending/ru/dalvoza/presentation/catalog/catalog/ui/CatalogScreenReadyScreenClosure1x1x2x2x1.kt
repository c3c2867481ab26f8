/*
 * Fills the catalog grid for the ready state with one BaseItemCard per product and, while the next
 * page is loading, a trailing loadingPlaceholder item that fills the rest of its row.
 */
package ru.dalvoza.presentation.catalog.catalog.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.pridano.design.compose.designsystem.card.BaseItemCard

internal class CatalogScreenReadyScreenClosure1x1x2x2x1(
    private val state: CatalogState.Ready
) : LazyGridScope.() -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Keys join id and position, so repeated product ids still get unique keys; two items with
        // id 7 at indices 3 and 4 become "7-3" and "7-4".
        scope.itemsIndexed(state.productsState, key = { index, item -> "${item.id}-$index" }) { _, item ->
            BaseItemCard(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(bottom = 20.dp),
                cartBtnState = item.cartBtnState,
                reviewState = item.reviewState,
                itemDetailState = item
            )
        }
        if (state.isLoadingNextPage) scope.item(
            span = { GridItemSpan(maxCurrentLineSpan) },
            content = loadingPlaceholder
        )
    }
}
