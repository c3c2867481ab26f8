/*
 * Dagger factory that asks the provided Retrofit instance to create an OrderDeliveryApi
 * implementation on each get call.
 */
package ru.dalvoza.data.order

import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import retrofit2.Retrofit

class OrderDeliveryApiFactory(
    val retrofit: DataSourceProvider<Retrofit>,
) : Factory<OrderDeliveryApi> {
    override fun get(): OrderDeliveryApi {
        val api = retrofit.get().create(
            OrderDeliveryApi::class.java
        )
        // Throws IllegalStateException if create yields null.
        return checkNotNull(api) { "Cannot return null from a non-@Nullable @Provides method" }
    }
}
