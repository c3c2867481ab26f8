/*
 * A Dagger factory that builds a CartRepository from five injected providers. a_2 and g_2 both
 * name javax.inject.Provider, so the fields just keep the constructor arguments.
 */
package ru.dalvoza.data.cart

import javax.inject.Provider as a_2
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

internal class CartRepositoryProvider(
    cart: g_2<CartStorage>,
    network: g_2<Network>,
    cartApi: javax.inject.Provider<CartApi>,
    schedulers: g_2<RxSchedulers>,
    storage: javax.inject.Provider<KeyValueStorage>,
) : c_2<CartRepository> {
    private val cart: a_2<CartStorage> = cart
    private val network: a_2<Network> = network
    private val cartApi: a_2<CartApi> = cartApi
    private val schedulers: a_2<RxSchedulers> = schedulers
    private val storage: a_2<KeyValueStorage> = storage

    /**
     * Each call resolves all five providers at that moment and builds a new repository. Any reuse
     * between calls depends on what the providers return.
     */
    override fun get()=
        CartRepository(
            cartStorage = cart.get(),
            network = network.get(),
            cartApi = cartApi.get(),
            schedulers = schedulers.get(),
            keyValueStorage = storage.get(),
        )

}
