/*
 * Dagger factory that builds LoyaltyApi from the Retrofit it is given.
 */
package ru.dalvoza.data.loyalty

import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class LoyaltyApiProvider(
    retrofit: Provider<Retrofit>,
) : Factory<LoyaltyApi> {

    private val retrofitProvider: Provider<Retrofit> = retrofit

    /**
     * Each get() takes Retrofit from the provider and creates a new API proxy, so nothing is
     * cached here. checkNotNull throws if create returned null.
     */
    override fun get(): LoyaltyApi {
        val api = retrofitProvider.get().create(LoyaltyApi::class.java)
        dagger.internal.Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
