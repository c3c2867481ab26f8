/*
 * Dagger factory that asks Retrofit to create a new SyriNixApi on every get() call and rejects a
 * null result.
 */
package ru.dalvoza.data.syrinix

import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class SyriNixApiFactory(
    retrofit: Provider<Retrofit>,
) : Factory<SyriNixApi> {

    private val retrofitProvider: Provider<Retrofit> = retrofit

    override fun get(): SyriNixApi {
        val api = retrofitProvider.get().create(SyriNixApi::class.java)
        dagger.internal.Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
