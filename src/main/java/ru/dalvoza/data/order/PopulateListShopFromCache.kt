/*
 * Use case that runs PopulateListShopFromCacheInvokeClosure for an owner on the io dispatcher and
 * exposes its result as an RxJava Single through rxSingle.
 */
package ru.dalvoza.data.order

import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.order.SalesWithShop
import ru.dalvoza.domain.shop.ShopsDataSource

class PopulateListShopFromCache(
    val dispatchers: CoroutineDispatchers,
    val shopsDataSource: ShopsDataSource,
) {
    /**
     * Пополнить информацией о магазине
     */
    operator fun <T : SalesWithShop<T>> invoke(owner: T) =
        rxSingle(dispatchers.io, PopulateListShopFromCacheInvokeClosure(owner, this))
}
