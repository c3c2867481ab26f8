package ru.dalvoza.domain.catalog

import android.support.v4.media.a_2
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.common.Page

class GetFavoriteProductsUseCase(
    val authDataSource: AuthDataSource,
    val catalogDataSource: CatalogDataSource) : a_2<GetFavoriteProductsUseCase.Params, Page<FavoriteProduct>>() {
    /**
     * Defaults to 10 and may be changed by callers after construction.
     */
    var retryLimit: Int = 10
    /**
     * Loads the profile first, then runs the favorites request built from it with these params.
     */
    override fun e(params: Params) =
        authDataSource.loadProfile().flatMap(GetFavoriteProductsExecuteClosure(this, params))
    class Params(val limit: Int)
}
