/*
 * Produces a product size's price as a Single run on the io dispatcher, preferring a promo price
 * when promocodes exist.
 */
package ru.dalvoza.domain.product

import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.catalog.Product

class GetProductPrices(
    val dispatchers: CoroutineDispatchers,
    val getProductPromoPrice: GetProductPromoPrice
) {
    operator fun invoke(product: Product, size: String?, promocodes: List<String>): Single<ProductPrice> = rxSingle(
        dispatchers.io) {
        val price = if (promocodes.isEmpty()) {
            null
        } else {
            getProductPromoPrice(product.id, size, promocodes).await().value
        }
        // A null promo value, or an empty promocode list, falls back to the product's own price
        // for that size.
        price ?: product.getSizePriceInfo(size)
    }
}
