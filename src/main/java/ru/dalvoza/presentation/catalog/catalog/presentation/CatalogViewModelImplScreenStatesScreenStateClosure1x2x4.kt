package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.Intent2 as Intent
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogComponent.Event
import ru.pridano.design.compose.QaItemCartBtnState.CartBtnState

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x2x4(
    private val cartBtnState: CartBtnState,
    private val receiver: CatalogViewModelImpl,
    private val product: Product,
) : () -> Unit {

    /**
     * The state is captured when the closure is built, so a click acts on the state the button was
     * drawn with, not the current one.
     */
    override fun invoke() {
        // The cart button's action depends on its current state; an unavailable button does nothing.
        when (cartBtnState) {
            CartBtnState.IdleState -> receiver.intents.tryEmit(Event.AddToCartSizeDialog(product))
            CartBtnState.InCartState -> receiver.intents.tryEmit(Event.Back)
            // A click on an unavailable product is ignored.
            CartBtnState.UnavailableState -> Unit
            // Only the available state (LoadingState2, what the screen state gives a product
            // without sizes) adds to the cart directly; idle opens the size dialog first.
            CartBtnState.LoadingState2 -> receiver.store.accept(Intent.AddToCart(product))
            else -> Unit
        }
    }
}
