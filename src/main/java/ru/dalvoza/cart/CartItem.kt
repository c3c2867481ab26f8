/*
 * Models cart rows as a sealed hierarchy over one CartProduct; the variants differ by type and by
 * whether they carry an onAction callback.
 */
package ru.dalvoza.cart

import ru.dalvoza.domain.cart.CartProduct

sealed class CartItem(
    val product: CartProduct
) {

    /**
     * Left open, unlike its siblings, so EmptyRemovableCartItem can extend it.
     */
    open class RemovableCartItem(
        product: CartProduct,
        val onAction: Function0<Unit>
    ) : CartItem(product)

    class EmptyRemovableCartItem private constructor() : RemovableCartItem(null!!, null!!)

    class ActionableCartItem(
        product: CartProduct,
        val onAction: Function0<Unit>
    ) : CartItem(product)

    class PlaceholderCartItem private constructor() : CartItem(null!!)

    class ConfirmableCartItem(
        product: CartProduct,
        val onAction: Function0<Unit>
    ) : CartItem(product)

    class PlainCartItem(product: CartProduct) : CartItem(product)
}
