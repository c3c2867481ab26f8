/*
 * Loads a page of favorite products. The profile emitted by the auth data source is flat-mapped
 * into GetFavoriteProductsExecuteClosure, which receives this use case and the params.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.Single
import ru.dalvoza.domain.UseCase as a_2
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.common.Page

class GetFavoriteProductsUseCase(
    val authDataSource: AuthDataSource,
    val catalogDataSource: CatalogDataSource) : a_2<GetFavoriteProductsUseCase.Params, Single<Page<Product>>>() {
    /**
     * Mutable page size, 10 unless changed. It is public, so it can be set after construction.
     */
    var pageSize: Int = 10
    override fun execute(params: Params) =
        authDataSource.loadProfile().flatMap(GetFavoriteProductsExecuteClosure(this, params))
    class Params(val page: Int)
}
