/*
 * Converts domain size quantities into view models, copying size and quantity into a new ArrayList
 * in the same order; an empty input gives an empty list.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.presentation.model.ProductSizeQuantityView

internal object ProductPresenterSubscribeToChangeProductQuantitiesClosure : (List<ProductSizeQuantity>) -> List<ProductSizeQuantityView> {

    override fun invoke(quantities: List<ProductSizeQuantity>) = quantities.mapTo(destination = arrayListOf()) {
        ProductSizeQuantityView(size = it.size, quantity = it.quantity)
    }
}
