/*
 * A callback bound to one product at construction. Each call emits a ProductDetails event carrying
 * that same product into the view model's intents with tryEmit.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogComponent.Event

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x2x5(
    private val receiver: CatalogViewModelImpl,
    private val product: Product,
) : () -> Unit {

    override fun invoke() {
        receiver.intents.tryEmit(Event.ProductDetails(product))
    }
}
