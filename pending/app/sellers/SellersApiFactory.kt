package app.sellers

import inject.DependencyProvider
import inject.Factory
import provider.Provider
import retrofit2.Retrofit

class SellersApiFactory(retrofit: DependencyProvider<Retrofit>) :
    Factory<SellersApi> {

    private val retrofitProvider: Provider<Retrofit> = retrofit

    /**
     * Each call asks Retrofit to create a new SellersApi implementation.
     */
    override fun get(): SellersApi {
        return retrofitProvider.get().create(SellersApi::class.java)
    }
}
