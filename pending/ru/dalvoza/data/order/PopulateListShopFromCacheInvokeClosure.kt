package ru.dalvoza.data.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.order.SalesWithShop
import ru.dalvoza.domain.shop.Shop

internal class PopulateListShopFromCacheInvokeClosure(
    private val owner: SalesWithShop,
    private val useCase: PopulateShopCacheUseCase
) : suspend (CoroutineScope) -> SalesWithShop {

    override suspend fun invoke(scope: CoroutineScope): SalesWithShop {
        val shopId = owner.shopId
        // An owner that already has a shop, or has no shop id to look up, is returned as is with
        // no load.
        return if (owner.shop != null || shopId == null) {
            owner
        } else {
            // A failed load leaves the owner without a shop
            val shop: Shop? = try {
                // Awaits the single load on the calling coroutine.
                useCase.shopsDataSource.getShop(shopId).await()
            } catch (e: Throwable) {
                null
            }
            owner.withShop(shop)
        }
    }
}
