/*
 * Dagger factory: each get fetches both data sources from their providers and builds a new use
 * case; nothing is cached here.
 */
package ru.dalvoza.domain.catalog

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.auth.AuthDataSource

class RemoveFavoriteProductUseCase_Factory(
    private val authDataSource: Provider<AuthDataSource>,
    private val catalogDataSource: Provider<CatalogDataSource>
) : Factory<RemoveFavoriteProductUseCase> {

    override fun get(): RemoveFavoriteProductUseCase =
        RemoveFavoriteProductUseCase(authDataSource.get(), catalogDataSource.get())

    companion object {
        // @JvmStatic makes create callable from Java as a static method on the factory class.
        @JvmStatic
        fun create(
            authDataSource: Provider<AuthDataSource>,
            catalogDataSource: Provider<CatalogDataSource>
        ): RemoveFavoriteProductUseCase_Factory = RemoveFavoriteProductUseCase_Factory(authDataSource, catalogDataSource)
    }
}
