/*
 * Computes the cart quantity after one more unit of a size, enforces the size's stock balance,
 * then sets delivery options.
 */
package ru.dalvoza.domain.cart

import kotlinx.coroutines.rx2.await

internal class AddProductToCartInvoke(
    private val addProductToCart: AddProductToCart,
    private val productId: String,
    private val size: String,
    private val availabilities: List<ProductAvailability>,
    private val shouldCheckBalance: Boolean,
    private val checkAuth: Boolean,
) {
    suspend operator fun invoke(): Int {
        val productQuantity = addProductToCart.cartDataSource.fetchProductQuantity(productId, size).await() + 1
        val balance = availabilities.firstOrNull { it.sizeNumber == size }?.quantity ?: 0
        // Balance comes from the first availability whose sizeNumber matches, or 0. Example:
        // balance 3 with 2 already in the cart gives 3 and passes; with 3 already there it gives 4
        // and throws.
        if (shouldCheckBalance && productQuantity > balance) throw NotEnoughSizeBalanceException()
        val shouldNotify = checkAuth && addProductToCart.authDataSource.isLoggedIn()
        addProductToCart.cartDataSource.setDeliveryOptions(
            shouldNotify,
            checkAuth,
            size,
            productId
        ).await()
        return productQuantity
    }
}
