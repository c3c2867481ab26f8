/*
 * Dagger factory that assembles an OrderRepository from seven injected dependencies. Each
 * dependency is a javax Provider, or a use-case factory for the shop-cache step. Nothing is
 * resolved until get is called, so construction order is left to the graph.
 */
package ru.dalvoza.data.order

import android.content.SharedPreferences
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.cart.CartService

class OrderRepositoryProvider(
    private val dispatchers: DataSourceProvider<CoroutineDispatchers>,
    private val network: DataSourceProvider<Network>,
    private val orderApi: DataSourceProvider<OrderApi>,
    private val schedulers: DataSourceProvider<RxSchedulers>,
    private val sharedPreferences: DataSourceProvider<SharedPreferences>,
    private val cartDataSource: DataSourceProvider<out CartService>,
    private val populateListShopFromCache: PopulateShopCacheUseCaseFactory
) : Factory<OrderRepository> {
    /**
     * Each call resolves every provider again and returns a new OrderRepository. Whether the
     * arguments are shared depends on how the graph scopes them.
     */
    override fun get(): OrderRepository = OrderRepository(
        dispatchers = dispatchers.get(),
        network = network.get(),
        orderApi = orderApi.get(),
        schedulers = schedulers.get(),
        sharedPreferences = sharedPreferences.get(),
        cartDataSource = cartDataSource.get(),
        populateListShopFromCache = populateListShopFromCache.get()
    )
}
