/*
 * Contract of the direction-link store: one Start intent, one Ready state, and the two outgoing
 * values the factory emits.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.domain

import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.ProductBalance

interface DirectionLinkStore: Store<DirectionLinkStore.Intent2, DirectionLinkStore.State, DirectionLinkStore.Action> {
    
    sealed interface State {
        object Ready: State
    }

    sealed interface Intent2 {
        object Start: Intent2
    }

    /**
     * These are the store's labels, since the third Store type parameter in MVIKotlin is the label
     * type; they are not bootstrapper actions.
     */
    sealed interface Action {
        object Loaded: Action
        data class SelectDelivery(
            val productsCart: ProductsCart, val shopId: String, val productBalance: ProductBalance
        ): Action
    }
}
