/*
 * Dagger factory that builds DeliveryApi from the injected Retrofit instance.
 */
package app.order

import javax.inject.Provider as a_2
import retrofit2.Retrofit
import dagger.internal.Factory as c_2

class DeliveryApiProvider(private val retrofit: a_2<Retrofit>) : c_2<DeliveryApi> {

    /**
     * Calls create on every get, and throws NullPointerException if it returns null.
     */
    override fun get(): DeliveryApi =
        retrofit.get().create(DeliveryApi::class.java)
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
