/*
 * Declares the filters store contract: a single toggle intent, a Label type, and a state that is
 * Loading until the selection and shop count have been computed, then Ready.
 */
package ru.dalvoza.shops.dialogs.filters.domain

import com.arkivanov.mvikotlin.core.store.Store as e_2
import kotlinx.collections.immutable.PersistentList
import ru.dalvoza.shops.dialogs.filters.ShopFilter

interface ShopFiltersStore :
    e_2<ShopFiltersStore.Intent2, ShopFiltersStore.State, ShopFiltersStore.Label> {

    sealed interface Intent2 {
        data class ToggleFilter(val filter: ShopFilter) : Intent2
    }

    sealed interface State {
        data object Loading : State
        data class Ready(
            val allFilters: PersistentList<ShopFilter>,
            val currentFilters: PersistentList<ShopFilter>,
            val filteredShopsCount: Int
        ) : State
    }

    sealed interface Label
}
