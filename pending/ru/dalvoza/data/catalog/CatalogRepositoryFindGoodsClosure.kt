package ru.dalvoza.data.catalog

import ru.dalvoza.domain.catalog.filters.Goods

internal object CatalogRepositoryFindGoodsClosure : (GoodsResponse) -> Goods {
    /**
     * A missing product quantity becomes 0, so the count is never null even when the response
     * omits it.
     */
    override fun invoke(response: GoodsResponse): Goods =
        Goods(
            categories = response.categories.map(CategoryMapper::toDomain),
            products = response.products.map(ProductResponse::toProduct),
            productCount = response.productQuantity ?: 0,
        )
}
