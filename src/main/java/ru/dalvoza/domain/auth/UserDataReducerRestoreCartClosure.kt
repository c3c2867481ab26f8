/*
 * Strips full cart products to ShortCartProduct with product id and size-quantity, keeping order
 * and count; an empty list maps to empty.
 */
package ru.dalvoza.domain.auth

import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ShortCartProduct

internal object UserDataReducerRestoreCartClosure : (List<CartProduct>) -> List<ShortCartProduct> {
    override fun invoke(products: List<CartProduct>): List<ShortCartProduct> {
        return products.map { ShortCartProduct(it.product.id, it.sizeQuantity) }
    }
}
