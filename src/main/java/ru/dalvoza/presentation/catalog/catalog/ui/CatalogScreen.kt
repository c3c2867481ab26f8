/*
 * Draws the catalog as a column: a top bar above a body chosen by the CatalogState subtype, which
 * is a loader, an error with retry, an empty screen, or the product grid. Only Ready and Empty
 * carry search and share flags and callbacks, and TopBarActions gathers them so that one
 * destructuring covers both. The grid watches its scroll position. Near the end of the list, it
 * hands the index to a ScrollEmitter built over the newest state. The sort and filter bar keeps
 * only whether its menu is open.
 */
package ru.dalvoza.presentation.catalog.catalog.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.pridano.customer.R
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoader
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.designsystem.BaseTopAppBar
import ru.pridano.design.compose.designsystem.card.BaseItemCardShort
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * The catalog screen (CatalogFragment's content, with the [CatalogState] callbacks): a top bar with the title, back, search and share, then the state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CatalogScreen(state: CatalogState, title: String, onBack: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Loading and Error get no search or share actions, and no-op callbacks.
        BaseTopAppBar(
            title = { Text(text = title) },
            navigationIcon = { QaBackButton(onClick = onBack) },
            actions = {
                val (searchVisible, shareVisible, onSearch, onShare) = when (state) {
                    is CatalogState.Ready -> TopBarActions(state.isSearchVisible, state.shareCatalogVisible, state.onSearchClick, state.onShareCatalogClick)
                    is CatalogState.Empty -> TopBarActions(state.isSearchVisible, state.shareCatalogVisible, state.onSearchClick, state.onShareCatalogClick)
                    else -> TopBarActions(false, false, {}, {})
                }
                if (searchVisible) {
                    IconButton(onClick = onSearch) {
                        Icon(painterResource(R.drawable.ic_search_bar), null, tint = LocalNewColors.current.Primary)
                    }
                }
                if (shareVisible) {
                    TextButton(onClick = onShare) { Text(text = stringResource(R.string.catalog_share)) }
                }
            }
        )
        // The body fills the space under the bar and is chosen again on each recomposition with a
        // new state.
        when (state) {
            is CatalogState.Loading -> QaLoadingScreenState()
            is CatalogState.Error -> QaErrorScreenState(throwable = state.error, onRetryClick = state.onRetryClick)
            is CatalogState.Empty -> EmptyScreen(onCatalogGroups = state.onCatalogGroupsClick)
            is CatalogState.Ready -> ReadyScreen(state)
        }
    }
}

/**
 * A data class, so its four fields destructure as component1 to component4 in declaration order.
 */
private data class TopBarActions(
    val searchVisible: Boolean,
    val shareVisible: Boolean,
    val onSearch: () -> Unit,
    val onShare: () -> Unit
)

@Composable
private fun ReadyScreen(state: CatalogState.Ready) {
    /**
     * Remembered, so the scroll position survives recompositions that bring new states.
     */
    val listState = rememberLazyGridState()
    // Asks for the next page once the item five places before the end is shown: once for each length of the
    // list (a page that adds nothing ends the paging); the latest state asks.
    val latest by rememberUpdatedState(state)
    /**
     * Keying the effect on size restarts the watch whenever the product count changes.
     */
    val size = state.productsState.size
    LaunchedEffect(listState, size) {
        // With 40 products it watches index 35. Nulls are dropped before distinctUntilChanged, so
        // scrolling item 35 out and back in does not emit again. At 60 products, the restarted
        // effect watches 55. Fewer than five products give a negative index that never matches.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == size - 5 }?.index }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { ScrollEmitter(latest).emit(it) }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // The category row is left out when there are no categories; each button passes its own
        // category to onCategoryClick.
        if (state.categories.isNotEmpty()) {
            LazyRow(contentPadding = PaddingValues(horizontal = 8.dp)) {
                items(state.categories) { category ->
                    TextButton(onClick = { state.onCategoryClick(category) }) { Text(text = category.name) }
                }
            }
        }
        // The sort and filter bar appears only when the state asks for it.
        if (state.isVisibleFilterBar) FilterBar(state)
        // Two fixed columns; the shared listState lets the effect above read which items are laid
        // out.
        LazyVerticalGrid(columns = GridCells.Fixed(2), state = listState, modifier = Modifier.fillMaxSize()) {
            // The index is part of the key, so a product id that appears twice still gives unique
            // keys. Padding comes before clickable, so the side and bottom gaps do not react to
            // taps.
            itemsIndexed(state.productsState, key = { index, item -> "${item.productId}-$index" }) { _, item ->
                BaseItemCardShort(
                    item,
                    item.cartButton,
                    Modifier
                        .padding(horizontal = 8.dp)
                        .padding(bottom = 20.dp)
                        .clickable(onClick = item.onItemClick)
                )
            }
            // The loader takes the free width of the current line. After an even count it gets a
            // whole new row of 2 cells; after an odd count it gets the one cell beside the last
            // card.
            if (state.isLoadingNextPage) item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                Box(Modifier.fillMaxWidth().padding(vertical = 20.dp), contentAlignment = Alignment.Center) { QaLoader() }
            }
        }
    }
}

@Composable
private fun FilterBar(state: CatalogState.Ready) {
    val filterBar = state.filterBarState
    // Whether the sort menu is open is the only local state; it resets when FilterBar leaves the
    // composition.
    var sortMenuShown by remember { mutableStateOf(false) }
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box {
            // The button shows the title of the selected sort and opens the menu.
            TextButton(onClick = { sortMenuShown = true }) { Text(text = filterBar.selectSortType.title) }
            DropdownMenu(expanded = sortMenuShown, onDismissRequest = { sortMenuShown = false }) {
                // Picking a sort closes the menu first, then passes the sort's type to
                // onSelectSortClick.
                filterBar.sortTypes.forEach { sort ->
                    DropdownMenuItem(onClick = {
                        sortMenuShown = false
                        state.onSelectSortClick(sort.type)
                    }) { Text(text = sort.dialogTitle) }
                }
            }
        }
        TextButton(onClick = filterBar.onFilterClick) {
            val filters = stringResource(R.string.catalog_filters)
            // With a filterCounter of 3, the label gets " (3)" appended; at 0 or below, the bare
            // string is shown.
            Text(text = if (filterBar.filterCounter > 0) "$filters (${filterBar.filterCounter})" else filters)
        }
    }
}
