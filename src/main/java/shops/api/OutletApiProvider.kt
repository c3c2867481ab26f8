/*
 * Dagger factory that, on each get, asks the provided Retrofit instance to create an OutletApi
 * implementation.
 */
package shops.api

import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class OutletApiProvider(retrofit: Provider<Retrofit>) : Factory<OutletApi> {
    private val retrofit: Provider<Retrofit> = retrofit

    override fun get(): OutletApi = retrofit.get().create(OutletApi::class.java)
}
