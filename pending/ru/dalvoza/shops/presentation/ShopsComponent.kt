package ru.dalvoza.shops.presentation

import com.arkivanov.decompose.value.operator.MappedValue
import filters.ShopFilter
import kotlinx.coroutines.flow.c_2
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.shops.dialogs.sort.ShopSorting
import ru.dalvoza.shops.domain.ShopsContract

/**
 * Screen contract: a mapped state value, a stream of one-off effects, and actions that the
 * implementation forwards to the store as intents.
 */
interface ShopsComponent {
    val state: MappedValue<*, *>
    val labels: c_2<ShopsContract.ShopsEffect>
    fun applyFilters(activeFilters: List<ShopFilter>)
    fun selectShop(shop: Shop)
    fun toggleFavorite(shop: Shop)
    fun focusShop(shop: Shop)
    fun applySorting(sorting: ShopSorting)
}
