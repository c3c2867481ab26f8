/*
 * Dagger factory that builds a CatalogRepository from seven injected providers, asking each
 * provider for its value only when get is called.
 */
package ru.dalvoza.data.catalog

import android.content.SharedPreferences
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.auth.AuthTokenUseCase

class CatalogRepositoryFactory(
    private val dispatchers: javax.inject.Provider<CoroutineDispatchers>,
    private val rxSchedulers: javax.inject.Provider<RxSchedulers>,
    private val network: javax.inject.Provider<Network>,
    private val catalogApi: javax.inject.Provider<CatalogApi>,
    private val sharedPreferences: javax.inject.Provider<SharedPreferences>,
    private val isCustomerAuthorized: javax.inject.Provider<AuthTokenUseCase>,
    private val favoritesCache: javax.inject.Provider<FavoritesCache>
) : dagger.internal.Factory<CatalogRepository> {

    override fun get(): CatalogRepository {
        // Each call constructs a new repository rather than reusing one, and the arguments are
        // passed by position, so their order must follow the CatalogRepository constructor.
        return CatalogRepository(dispatchers.get(), rxSchedulers.get(), network.get(), catalogApi.get(), sharedPreferences.get(), isCustomerAuthorized.get(), favoritesCache.get())
    }
}
