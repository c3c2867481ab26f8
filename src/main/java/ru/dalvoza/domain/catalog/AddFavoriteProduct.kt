/*
 * Use case that loads the profile and then completes with the Completable that
 * AddFavoriteProductExecuteClosure builds from that profile and the given product id.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.Completable
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.auth.AuthDataSource

class AddFavoriteProduct(
    val authDataSource: AuthDataSource,
    val catalogDataSource: CatalogDataSource
) : UseCase<AddFavoriteProduct.Params, Completable>() {
    class Params(val productId: String)

    override fun execute(params: Params): Completable {
        return authDataSource.loadProfile()
            .flatMapCompletable(AddFavoriteProductExecuteClosure(this, params)::invoke)
    }
}
