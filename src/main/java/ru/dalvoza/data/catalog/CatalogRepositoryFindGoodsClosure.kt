/*
 * Maps a catalog search response to Goods, converting categories and products to domain models and
 * using zero when productQuantity is null.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.domain.catalog.filters.Goods

internal object CatalogRepositoryFindGoodsClosure : (CatalogResponse) -> Goods {
    override fun invoke(response: CatalogResponse): Goods =
        Goods(
            categories = response.categories.map { it.toDomain() },
            products = response.products.map(CatalogProduct::toProduct),
            productCount = response.productQuantity ?: 0,
        )
}
