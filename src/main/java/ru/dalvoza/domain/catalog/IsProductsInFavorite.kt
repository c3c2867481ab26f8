/*
 * Answers which of the given product ids are favorites. It first runs a favorites sync, wrapped
 * with a fallback mapper that yields an empty Completable. Only after that completes does it load
 * the profile, which is passed with the params to IsProductsInFavoriteExecuteClosure2 to produce
 * the id set.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableResumeNext
import ru.dalvoza.analytics.configuration.ConfigurationSwitchMapper
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.auth.AuthDataSource

class IsProductsInFavorite(
    val catalogDataSource: CatalogDataSource,
    val authDataSource: AuthDataSource,
    val favoritesCache: FavoritesSyncUseCase,
) : UseCase<IsProductsInFavorite.Params, Single<Set<String>>>() {

    /**
     * As a data class, Params compares by its id set, so two requests for equal sets are equal.
     */
    data class Params(val productIds: Set<String>)

    // A failed favorites sync does not stop the favorites lookup
    override fun execute(params: Params): Single<Set<String>> = CompletableResumeNext(
            favoritesCache.syncFavorites(),
            ConfigurationSwitchMapper<Throwable, CompletableSource>(23) { CompletableEmpty.INSTANCE }
    )
        .andThen(authDataSource.loadProfile().flatMap(IsProductsInFavoriteExecuteClosure2(this, params)))
}
