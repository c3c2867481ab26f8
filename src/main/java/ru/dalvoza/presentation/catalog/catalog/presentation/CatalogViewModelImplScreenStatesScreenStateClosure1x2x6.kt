/*
 * A callback bound to one product at construction. Each call sends a FavoriteClick intent to the
 * store with only that product's id.
 */
package ru.dalvoza.presentation.catalog.catalog.presentation

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.catalog.catalog.domain.CatalogFeature.Intent2 as Intent

internal class CatalogViewModelImplScreenStatesScreenStateClosure1x2x6(
    private val receiver: CatalogViewModelImpl,
    private val product: Product,
) : () -> Unit {

    override fun invoke() {
        receiver.store.accept(Intent.FavoriteClick(product.id))
    }
}
