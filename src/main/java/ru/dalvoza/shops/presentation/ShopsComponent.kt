/*
 * Declares what the shops screen exposes to its UI: an observable state value, a flow of one-off
 * effects, and calls that pass user choices such as filters, sorting and shop picks.
 */
package ru.dalvoza.shops.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow
import ru.dalvoza.shops.dialogs.filters.ShopFilter
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.shops.dialogs.sort.ShopSorting
import ru.dalvoza.shops.domain.ShopsContract

interface ShopsComponent {
    val state: Value<ShopsState>
    val labels: Flow<ShopsContract.ShopsEffect>
    fun applyFilters(activeFilters: List<ShopFilter>)
    fun selectShop(shop: Shop)
    fun toggleFavorite(shop: Shop)
    fun focusShop(shop: Shop)
    fun applySorting(sorting: ShopSorting)
}
