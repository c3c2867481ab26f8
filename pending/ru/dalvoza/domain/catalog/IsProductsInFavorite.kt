package ru.dalvoza.domain.catalog

import android.support.v4.media.a_2
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.single.SingleFlatMap
import ru.dalvoza.analytics.configuration.ConfigurationSwitchMapper
import ru.dalvoza.customer.presentation.profile.order.details.LambdaWrapper
import ru.dalvoza.domain.auth.AuthDataSource

class IsProductsInFavorite(
    val catalogDataSource: CatalogDataSource,
    val authDataSource: AuthDataSource,
    val favoritesCache: FavoritesSyncUseCase,
) : a_2() {

    /**
     * A data class, so two Params with equal ID sets compare equal.
     */
    data class Params(val productIds: Set<String>)

    // A failed favorites sync does not stop the favorites lookup
    fun execute(params: Params) = CompletableResumeNext(
            favoritesCache.syncFavorites(),
            ConfigurationSwitchMapper(23) { CompletableEmpty.INSTANCE }
    )
        .d(SingleFlatMap(
                authDataSource.loadProfile(),
                LambdaWrapper(25, IsProductsInFavoriteExecuteClosure2(this, params))
        ))
}
