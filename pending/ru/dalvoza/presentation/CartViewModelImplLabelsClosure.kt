package ru.dalvoza.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.domain.CartStore

internal class CartViewModelImplLabelsClosure : suspend (CartStore.Label) -> Flow<CartComponent.Event> {

    override suspend fun invoke(label: CartStore.Label): Flow<CartComponent.Event> {
        // Maps each store label to exactly one UI event, wrapped in a single-element flow. The
        // when covers all three labels, so a new label needs a branch here.
        return when (label) {
            is CartStore.Label.OnSelectShop ->
                listOf(CartComponent.Event.SelectShop(label.productsCart)).asFlow()
            is CartStore.Label.OnPickupNowProductClick ->
                listOf(CartComponent.Event.PickupNowProductClick(label.productsCart)).asFlow()
            is CartStore.Label.OnPickupProductClick ->
                listOf(CartComponent.Event.PickupProductClick(label.productsCart)).asFlow()
        }
    }
}
