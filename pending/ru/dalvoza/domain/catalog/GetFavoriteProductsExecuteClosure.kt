package ru.dalvoza.domain.catalog

import io.reactivex.Single
import kotlin.collections.a0_2
import ru.dalvoza.domain.common.Page

internal class GetFavoriteProductsExecuteClosure(
    private val getFavoriteProducts: GetFavoriteProducts,
    private val params: GetFavoriteProducts.Params,
) : (Boolean) -> Single<Page<Product>> {
    override fun invoke(isAuthorized: Boolean): Single<Page<Product>> {
        return if (isAuthorized) {
            // Authorized users get the products page directly, with the same limit and retry count
            // as the other branch.
            getFavoriteProducts.catalogSource.getProductsPage(
                limit = params.limit,
                maxRetries = getFavoriteProducts.retryLimit,
            )
        } else {
            // Without authorization, the page's product list is resolved through
            // getSelectedProducts while the promotions page total is kept.
            getFavoriteProducts.catalogSource.getPromotions(
                limit = params.limit,
                maxRetries = getFavoriteProducts.retryLimit,
            )
                .flatMap { (products, total) ->
                    getFavoriteProducts.catalogSource.getSelectedProducts(a0_2.c0(products))
                        .map { (items) ->
                            Page(items, total)
                        }
                }
        }
    }
}
