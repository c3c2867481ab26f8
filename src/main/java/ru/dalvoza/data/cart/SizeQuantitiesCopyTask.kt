/*
 * A Callable that snapshots the stored cart items as new ShortCartProduct objects, each with a
 * newly built ProductSizeQuantity, so callers get objects separate from those the storage
 * returned.
 */
package ru.dalvoza.data.cart

import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.ShortCartProduct
import java.util.concurrent.Callable

/**
 * [Callable] that copies the stored cart items into new [ShortCartProduct] instances.
 */
internal class SizeQuantitiesCopyTask(
    private val repository: CartRepository
) : Callable<List<ShortCartProduct>> {
    override fun call(): List<ShortCartProduct> {
        // The cart is read only when call runs, not when the task is created.
        return repository.cart.getItems().map {
            ShortCartProduct(
                productId = it.productId,
                sizeQuantity =
                ProductSizeQuantity(size = it.sizeQuantity.size,
                    quantity = it.sizeQuantity.quantity)
            )
        }

    }
}
