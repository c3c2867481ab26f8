/*
 * Dagger factory that builds the OrderApi implementation from an injected Retrofit provider.
 */
package ru.dalvoza.data.order

import dagger.internal.Factory
import dagger.internal.Provider
import retrofit2.Retrofit

class OrderApiProvider2(retrofit: Provider<Retrofit>) : Factory<OrderApi> {

    @JvmField
    val retrofitProvider: javax.inject.Provider<Retrofit> = retrofit

    /**
     * Retrofit is fetched from the provider only at this point.
     */
    override fun get(): OrderApi {
        return retrofitProvider.get().create(OrderApi::class.java)
    }
}
