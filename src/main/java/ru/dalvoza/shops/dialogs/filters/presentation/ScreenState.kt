/*
 * Models the filters dialog as either loading or ready. The ready state holds the filter list, the
 * selected ids, the matching shop count, the button flag and the callbacks the UI invokes.
 */
package ru.dalvoza.shops.dialogs.filters.presentation

import kotlinx.collections.immutable.ImmutableList as Items
import ru.dalvoza.shops.dialogs.filters.ShopFilter

internal sealed interface ScreenState {
    data class Ready(
        val allFilters: Items<ShopFilter>,
        val selectedFilterIds: Items<String>,
        val filteredShopsCount: Int,
        val onToggleFilter: (ShopFilter) -> Unit,
        val onAcceptFilters: () -> Unit,
        val isButtonEnabled: Boolean,
    ) : ScreenState

    data object Loading : ScreenState
}
