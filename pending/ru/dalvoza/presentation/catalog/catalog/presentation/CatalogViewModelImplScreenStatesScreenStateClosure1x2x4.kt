package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.Intent
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogViewModel.Event
import ru.pridano.design.compose.QaItemCartBtn.CartBtnState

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
        // The cart button's action depends on its current state; a loading button does nothing.
        when (cartBtnState) {
            CartBtnState.Idle -> receiver.intents.accept(Event.AddToCartSizeDialog(product))
            CartBtnState.InCart -> receiver.intents.accept(Event.Back)
            // A click while loading is ignored, so repeated taps send no duplicate add-to-cart
            // intent.
            CartBtnState.Loading -> Unit
            // Only the available state adds to the cart directly; idle opens the size dialog
            // first.
            CartBtnState.Available -> receiver.store.accept(Intent.AddToCartIntent(product))
            else -> Unit
        }
    }
}
