/*
 * Contract between the filters dialog and its host: observable screen states for rendering, and
 * one-off events that report the accepted filters.
 */
package ru.dalvoza.shops.dialogs.filters.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow
import ru.dalvoza.shops.dialogs.filters.ShopFilter

internal interface ShopFiltersViewModel {
    val screenStates: Value<ScreenState>
    val events: Flow<Event>
    sealed interface Event {
        data class AcceptFilters(val selectedFilters: List<ShopFilter>) : Event
    }
}
