/*
 * Suspending step that attaches a shop to an owner implementing SalesWithShop. The owner is
 * returned unchanged when it already has a shop or has no shop id. Otherwise the shop is fetched
 * by id through the use case's data source, awaiting the Rx result, and attached with withShop.
 */
package ru.dalvoza.data.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.order.SalesWithShop
import ru.dalvoza.domain.shop.Shop

internal class PopulateListShopFromCacheInvokeClosure<T : SalesWithShop<T>>(
    private val owner: T,
    private val useCase: PopulateListShopFromCache
) : suspend (CoroutineScope) -> T {

    override suspend fun invoke(scope: CoroutineScope): T {
        val shopId = owner.shopId
        return if (owner.shop != null || shopId == null) {
            owner
        } else {
            // A failed load leaves the owner without a shop
            val shop: Shop? = try {
                useCase.shopsDataSource.getShopById(shopId).await()
            } catch (e: Throwable) {
                null
            }
            owner.withShop(shop)
        }
    }
}
