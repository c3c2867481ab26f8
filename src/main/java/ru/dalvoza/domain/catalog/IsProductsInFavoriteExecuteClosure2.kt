/*
 * Given the authorization flag, looks up the params' product ids through the catalog data source
 * and returns its Single of id strings.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.Single

internal class IsProductsInFavoriteExecuteClosure2(
    private val isProductsInFavorite: IsProductsInFavorite,
    private val params: IsProductsInFavorite.Params,
) : (Boolean) -> Single<Set<String>> {
    override fun invoke(isAuthorized: Boolean): Single<Set<String>> {
        return isProductsInFavorite.catalogDataSource.getProductsByIds(params.productIds, isAuthorized)
    }
}
