/*
 * Declares the contract of the shop detail MVI store. It starts in Loading, then moves to Ready
 * with the shop and a location, or to Error holding the prior state, and it accepts only Retry.
 */
package ru.dalvoza.detail.domain

import com.arkivanov.mvikotlin.core.store.Store
import geo.GeoPoint
import ru.dalvoza.domain.shop.Shop

interface ShopDetailStore :
    Store<ShopDetailStore.Intent, ShopDetailStore.State, ShopDetailStore.Label> {
    sealed interface State {
        data object Loading : State
        data class Ready(val shop: Shop, val userLocation: GeoPoint) : State

        data class Error(val previousState: State, val error: Throwable) : State
    }

    sealed interface Label {
        data object Exit : Label
    }

    sealed interface Intent {
        data object Retry : Intent
    }
}
