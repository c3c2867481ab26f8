/*
 * Loads the shop detail data and reports the result to the store as a message. It fetches the shop
 * by the factory's shopId and awaits the Rx result. It then reads the user location and the
 * region. Any Throwable from these steps is sent as an ErrorMsg instead of a state change.
 */
package ru.dalvoza.detail.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.shop.GetShopById

internal class ShopDetailStoreFactoryExecutorImplGetShopClosure(
    private val factory: ShopDetailStoreFactory,
    private val executor: ShopDetailStoreFactory.ExecutorImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val shop = factory.getShop.execute(GetShopById.GetShopByIdParams(factory.shopId)).await()
            val userLocation = executor.getLocation()
            val shopLocation = factory.getRegion.execute()
            executor.dispatchMessage(
                ShopDetailStoreFactory.Msg.StateChanged(
                    ShopDetailStore.State.Ready(
                        shop = shop,
                        userLocation = userLocation ?: shopLocation.location
                    )
                )
            )
        } catch (e: Throwable) {
            executor.dispatchMessage(ShopDetailStoreFactory.Msg.ErrorMsg(e))
        }
    }
}
