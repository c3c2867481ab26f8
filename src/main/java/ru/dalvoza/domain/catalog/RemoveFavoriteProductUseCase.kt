/*
 * Profile loads first; if it fails, the Completable errors and the removal closure never runs.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.Completable
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.auth.AuthDataSource

/**
 * Takes a product out of the favourites; the counterpart of AddFavoriteProduct.
 */
class RemoveFavoriteProductUseCase(
    val authDataSource: AuthDataSource,
    val catalogDataSource: CatalogDataSource
) : UseCase<RemoveFavoriteProductUseCase.Params, Completable>() {
    class Params(val productId: String)

    override fun execute(params: Params): Completable {
        /**
         * The closure gets this use case and params, plus the loaded profile as its argument.
         */
        return authDataSource.loadProfile()
            .flatMapCompletable(RemoveFavoriteProductExecuteClosure(this, params)::invoke)
    }
}
