/*
 * Dagger factory that creates the checkout Retrofit interface from the injected Retrofit on each
 * get call.
 */
package ru.dalvoza.data.order

import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import retrofit2.Retrofit

class OrderApiProvider(
    private val retrofit: DataSourceProvider<Retrofit>
) : Factory<OrderCheckoutApi> {

    /**
     * checkNotNull turns a null create result into an IllegalStateException carrying the message
     * below.
     */
    override fun get(): OrderCheckoutApi =
        checkNotNull(retrofit.get().create(OrderCheckoutApi::class.java)) {
            "Cannot return null from a non-@Nullable @Provides method"
        }
}
