/*
 * Turns each store label into a flow of exactly one screen event. The label's cart products are
 * copied into the matching CartComponent event.
 */
package ru.dalvoza.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.domain.CartStore

internal class CartViewModelImplLabelsClosure : suspend (CartStore.CartEvent) -> Flow<CartComponent.Event> {

    override suspend fun invoke(label: CartStore.CartEvent): Flow<CartComponent.Event> {
        // This when has no else branch, so it compiles only while these three cases cover every
        // CartEvent.
        return when (label) {
            is CartStore.CartEvent.OnSelectShop ->
                listOf(CartComponent.Event.SelectShop(label.productsCart)).asFlow()
            is CartStore.CartEvent.OnPickupNowProductClick ->
                listOf(CartComponent.Event.PickupNowProductClick(label.productsCart)).asFlow()
            is CartStore.CartEvent.OnPickupProductClick ->
                listOf(CartComponent.Event.PickupProductClick(label.productsCart)).asFlow()
        }
    }
}
