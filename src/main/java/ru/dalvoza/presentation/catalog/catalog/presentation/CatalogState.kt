/*
 * Models the catalog screen as four states: Loading, Empty, Error and Ready. Each non-loading
 * state carries the flags and click callbacks the UI needs, so a view can render and react from
 * the state value alone.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import kotlinx.collections.immutable.ImmutableList as BannerCollection
import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.presentation.catalog.catalog.ui.FilterBarState
import ru.pridano.design.compose.designsystem.card.BaseItemCardState

sealed interface CatalogState {

    data object Loading : CatalogState {

        override fun toString(): String {
            return "Loading"
        }
    }

    /**
     * Because this data class holds lambdas, its equals compares them by reference, so two
     * otherwise identical states built with fresh callbacks are unequal.
     */
    data class Empty(
        val shareCatalogVisible: Boolean,
        val isSearchVisible: Boolean,
        val onShareCatalogClick: () -> Unit,
        val onCatalogGroupsClick: () -> Unit,
        val onSearchClick: () -> Unit
    ) : CatalogState

    /**
     * Keeps the Throwable together with its retry callback, so the error view can show the failure
     * and restart from it.
     */
    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit
    ) : CatalogState

    /**
     * The product list, categories, filter bar and next-page loading flag travel together, and the
     * same lambda-equality rule as Empty applies.
     */
    data class Ready(
        val productsState: BannerCollection<BaseItemCardState>,
        val shareCatalogVisible: Boolean,
        val categories: BannerCollection<CatalogNode>,
        val filterBarState: FilterBarState,
        val isVisibleFilterBar: Boolean,
        val isSearchVisible: Boolean,
        val onCategoryClick: (CatalogNode) -> Unit,
        val onSelectSortClick: (ProductsSort) -> Unit,
        val onSearchClick: () -> Unit,
        val onShareCatalogClick: () -> Unit,
        val onRetryClick: () -> Unit,
        val onCatalogGroupsClick: () -> Unit,
        val loadMoreProducts: () -> Unit,
        val isLoadingNextPage: Boolean
    ) : CatalogState
}
