/*
 * A Dagger factory that builds the shipping registries API from the Retrofit instance its provider
 * yields, on every get call, with nothing cached at this level.
 */
package registries

import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class ShippingRegistriesApiProvider(
    private val retrofit: Provider<Retrofit>,
) : Factory<ShippingRegistriesApi> {

    override fun get(): ShippingRegistriesApi {
        val api = retrofit.get().create(ShippingRegistriesApi::class.java)
        dagger.internal.Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
