package ru.dalvoza.domain.catalog

import io.reactivex.Single
import ru.dalvoza.domain.common.Page

internal class GetFavoriteProductsExecuteClosure(
    private val getFavoriteProducts: GetFavoriteProductsUseCase,
    private val params: GetFavoriteProductsUseCase.Params,
) : (Boolean) -> Single<Page<Product>> {
    override fun invoke(isAuthorized: Boolean): Single<Page<Product>> {
        // Pages are numbered from 1, as the paging receiver asks for them.
        val offset = (params.page - 1) * getFavoriteProducts.pageSize
        return if (isAuthorized) {
            // Authorized users get the page from the account's favourite products, with the same
            // limit and offset as the other branch.
            getFavoriteProducts.catalogDataSource.getFavoriteProducts()
                .map { toPage(it.drop(offset).take(getFavoriteProducts.pageSize), offset) }
        } else {
            // Without authorization, the page's product list is resolved through
            // getSelectedProducts while the promotions page's count is kept.
            getFavoriteProducts.catalogDataSource.getPromotions(
                limit = getFavoriteProducts.pageSize,
                offset = offset,
            )
                .flatMap { products ->
                    getFavoriteProducts.catalogDataSource.getSelectedProducts(products.map { it.id }.toSet())
                        .map { items ->
                            Page(items, toPage(products, offset).count)
                        }
                }
        }
    }

    // The sources give lists without a total: a full page announces at least one more item, so
    // paging goes on until a shorter page ends it.
    private fun toPage(items: List<Product>, offset: Int): Page<Product> =
        Page(items, offset + items.size + if (items.size < getFavoriteProducts.pageSize) 0 else 1)
}
