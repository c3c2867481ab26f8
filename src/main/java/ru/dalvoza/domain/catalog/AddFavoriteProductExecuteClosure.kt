/*
 * Given a Boolean, calls the catalog data source's updateFavorites with its negation and the
 * params' product id, returning that Completable.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.Completable

internal class AddFavoriteProductExecuteClosure(
    private val addFavoriteProduct: AddFavoriteProduct,
    private val params: AddFavoriteProduct.Params,
) : (Boolean) -> Completable {
    override fun invoke(it: Boolean): Completable = addFavoriteProduct.catalogDataSource.updateFavorites(
        !it,
        params.productId,
    )
}
