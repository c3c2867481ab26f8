/*
 * Describes the shop details store: one retry intent, and a state that pairs a loading, ready or
 * error data state with an optional location.
 */
package ru.dalvoza.presentation.shops.about_new.domain

import com.arkivanov.mvikotlin.core.store.Store
import geo.GeoPoint
import ru.dalvoza.domain.shop.Shop

interface AboutShopStore :
    Store<AboutShopStore.Intent, AboutShopStore.State, AboutShopStore.Label> {
    sealed interface Intent {
        object RetryIntent : Intent
    }

    data class State(val dataState: DataState, val location: GeoPoint?) {
        fun withDataState(dataState: DataState) = State(dataState, location)
    }

    sealed interface DataState {
        /**
         * Error keeps the data state it replaced, so a retry can restore it and reload.
         */
        data class Error(val previousState: DataState, val error: Throwable) : DataState

        data class Loading(val shopId: String) : DataState

        data class Ready(val shop: Shop) : DataState
    }

    sealed interface Label {
        object NoLabel : Label
    }
}
