/*
 * Dagger factory that builds a new CatalogApi from the provided Retrofit on each get call, and
 * fails with the given message if create returns null.
 */
package ru.dalvoza.data.catalog

import retrofit2.Retrofit
import retrofit2.create

class CatalogApiProvider(
    retrofit: javax.inject.Provider<Retrofit>,
) : dagger.internal.Factory<CatalogApi> {
    val retrofitProvider: javax.inject.Provider<Retrofit> = retrofit

    override fun get(): CatalogApi {
        val api = retrofitProvider.get().create<CatalogApi>()
        dagger.internal.Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
