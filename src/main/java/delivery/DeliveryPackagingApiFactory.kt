/*
 * Dagger-style factory that produces the DeliveryPackagingApi by asking the provided Retrofit
 * instance to generate an implementation of that interface on every get() call.
 */
package delivery

import javax.inject.Provider
import dagger.internal.Factory

import retrofit2.Retrofit

internal class DeliveryPackagingApiFactory(
    retrofit: Provider<Retrofit>,
) : Factory<DeliveryPackagingApi> {

    private val retrofitProvider: Provider<Retrofit> = retrofit

    override fun get(): DeliveryPackagingApi {
        val retrofit: Retrofit = retrofitProvider.get()
        return retrofit.create(DeliveryPackagingApi::class.java)
    }

}
