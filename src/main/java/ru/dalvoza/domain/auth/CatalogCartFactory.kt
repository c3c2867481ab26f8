/*
 * Builds the CatalogCartDataSources that restores favourites and merges carts after sign-in. Each
 * get call produces a separate instance.
 */
package ru.dalvoza.domain.auth

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.CatalogDataSource

/**
 * The two DI providers are stored as fields and resolved only in get.
 */
class CatalogCartFactory(catalogDataSource:Provider<CatalogDataSource>,cartDataSource:Provider<CartService>):Factory<CatalogCartDataSources> {
    val catalogDataSourceProvider:Provider<CatalogDataSource>

    val cartDataSourceProvider:Provider<CartService>

    init {
        this.catalogDataSourceProvider = catalogDataSource
        this.cartDataSourceProvider = cartDataSource
    }

    /**
     * The catalog provider is resolved before the cart provider, matching the constructor's
     * parameter order. Both are resolved again on every call, so whether instances are shared
     * depends on how the providers are bound.
     */
    override fun get():CatalogCartDataSources = CatalogCartDataSources(catalogDataSourceProvider.get(),
        cartDataSourceProvider.get())
}
