package ru.dalvoza.domain.auth

import ru.dalvoza.customer.presentation.di.AppComponent
import mi.a_2
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.catalog.CatalogDataSource
import vh.c_2

/**
 * The two DI providers are stored as a_2 fields and resolved only in get.
 */
class CatalogCartFactory(catalogDataSource:AppComponent.CatalogDataSourceProvider,cartDataSource:AppComponent.CartDataSourceProvider):c_2<CatalogCartDataSources> {
    val catalogDataSourceProvider:a_2<CatalogDataSource>

    val cartDataSourceProvider:a_2<CartService>

    init {
        this.catalogDataSourceProvider = catalogDataSource
        this.cartDataSourceProvider = cartDataSource
    }

    /**
     * Each call builds a new holder, resolving the catalog provider before the cart provider.
     */
    override fun get():CatalogCartDataSources = CatalogCartDataSources(catalogDataSourceProvider.get(),
        cartDataSourceProvider.get())
}
