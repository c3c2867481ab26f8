/*
 * Dependency factory whose get pulls a Retrofit from its provider and has Retrofit.create build a
 * SellersApi implementation on each call.
 */
package app.sellers

import javax.inject.Provider as DependencyProvider
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class SellersApiFactory(retrofit: DependencyProvider<Retrofit>) :
    Factory<SellersApi> {

    private val retrofitProvider: Provider<Retrofit> = retrofit

    override fun get(): SellersApi {
        return retrofitProvider.get().create(SellersApi::class.java)
    }
}
