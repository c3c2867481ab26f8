/*
 * Builds the app's cart and order repositories over a ShopBackend's Retrofit, for tests that need
 * both together. Both share one Robolectric application context, one SharedPreferences file named
 * shop and one Network instance. The order repository is handed the cart repository built just
 * before it, so the two work on the same cart.
 */
package ru.dalvoza.data

import android.content.Context
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.cart.CartApiProvider
import ru.dalvoza.data.cart.CartProvider
import ru.dalvoza.data.cart.CartRepositoryProvider
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.order.OrderApiProvider2
import ru.dalvoza.data.order.OrderRepositoryProvider
import ru.dalvoza.data.order.PopulateShopCacheUseCaseFactory
import ru.dalvoza.data.storage.KeyValueStorageImpl
import ru.dalvoza.domain.shop.ShopsDataSource
import serialization.JsonSerializer

/** The app's cart and orders repositories over [backend], built by their providers (the shop cache gets no shops). */
class ShopRepositories(backend: ShopBackend) {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("shop", Context.MODE_PRIVATE)
    private val network = Network(context, JsonSerializer())
    /**
     * Every call on this dynamic proxy returns null, whatever the method or its arguments.
     */
    private val shops = Proxy.newProxyInstance(ShopsDataSource::class.java.classLoader, arrayOf(ShopsDataSource::class.java)) { _, _, _ -> null } as ShopsDataSource

    val cart = CartRepositoryProvider(
        CartProvider({ preferences }, { JsonSerializer() }),
        { network },
        CartApiProvider { backend.retrofit },
        { RxSchedulers() },
        { KeyValueStorageImpl(preferences, JsonSerializer()) },
    ).get()
    /**
     * The lambda reads the cart property when invoked, giving orders the very instance built
     * above.
     */
    val orders = OrderRepositoryProvider(
        { CoroutineDispatchers() },
        { network },
        OrderApiProvider2 { backend.retrofit },
        { RxSchedulers() },
        { preferences },
        { cart },
        PopulateShopCacheUseCaseFactory({ CoroutineDispatchers() }, { shops }),
    ).get()
}
