/*
 * Fetches availability for one cart product by awaiting the data source's Rx source inside a
 * coroutine, and returns the result paired with that product's id.
 */
package ru.dalvoza.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductAvailability as PharmacyProductAvailability
import ru.dalvoza.domain.CartStoreFactory as CartDependencies

/**
 * Загружает доступность для товара корзины.
 */
class CartStoreFactoryExecutorImplExecuteActionAvailabilityClosure1x1x1(
    private val cart: CartProduct,
    private val dependencies: CartDependencies
) : suspend (CoroutineScope) -> Pair<String, List<PharmacyProductAvailability>> {

    override suspend fun invoke(scope: CoroutineScope): Pair<String, List<PharmacyProductAvailability>> {
        return try {
            val productId = cart.product.id
            // The id keys the list, so callers can match each result to its product even when a
            // failure leaves the list empty.
            Pair(
                productId,
                dependencies.cartDataSource.getProductAvailability(productId).await()
            )
        } catch (_: Throwable) {
            // При любой ошибке возвращаем пустой список для товара.
            Pair(cart.product.id, emptyList())
        }
    }
}
