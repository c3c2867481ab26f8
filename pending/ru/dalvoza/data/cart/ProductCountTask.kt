package ru.dalvoza.data.cart

import app.check.CatalogProduct
import ru.dalvoza.data.check.CheckRepositoryImpl
import java.util.concurrent.Callable

/**
 * Counts a product size either in the cart ([kind] 0, [owner] is a [CartRepository])
 * or among the checked catalog products ([owner] is a [CheckRepositoryImpl]).
 */
internal class ProductCountTask(
    private val productId: String,
    private val size: String?,
    private val kind: Int,
    private val owner: Any,
) : Callable<Any?> {

    /**
     * kind picks the owner's type; a mismatched owner throws ClassCastException from the cast.
     */
    override fun call(): Any? {
        return when (kind) {
            0 -> (owner as CartRepository).cart.getQuantity(productId, size)
            else -> {
                // Built only to carry the id and size into the comparison; the count is of entries
                // matching both, null size included.
                val product = CatalogProduct(productId = productId, size = size)
                (owner as CheckRepositoryImpl).catalogProductCollection
                    .products
                    .count { it.productId == product.productId && it.size == product.size }
            }
        }
    }
}
