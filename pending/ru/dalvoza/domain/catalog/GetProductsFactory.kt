package ru.dalvoza.domain.catalog

import mi.a_2
import app.di.promotion.PromotionComponent
import vh.c_2

class GetProductsFactory(
    catalogDataSourceProvider: PromotionComponent.CatalogDataProvider
) : c_2<GetProducts> {
    private val catalogDataSourceProvider: a_2<CatalogDataSource> = catalogDataSourceProvider

    /**
     * Each get() builds a fresh GetProducts with whatever data source the provider returns at that
     * moment.
     */
    override fun get() = GetProducts(
        catalogDataSource = catalogDataSourceProvider.get()
    )
}
