package ru.dalvoza.data.catalog

import android.content.SharedPreferences
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.auth.AuthTokenUseCase

class CatalogRepositoryFactory(
    private val dispatchers: vh.g_2<CoroutineDispatchers>,
    private val rxSchedulers: vh.g_2<RxSchedulers>,
    private val network: vh.g_2<Network>,
    private val catalogApi: vh.g_2<CatalogApi>,
    private val sharedPreferences: vh.g_2<SharedPreferences>,
    private val isCustomerAuthorized: vh.g_2<AuthTokenUseCase>,
    private val favoritesCache: vh.g_2<FavoritesCache>
) : vh.c_2<CatalogRepository> {

    /**
     * Each call builds a new repository from the current providers.
     */
    override fun get(): CatalogRepository {
        return CatalogRepository(dispatchers.get(), rxSchedulers.get(), network.get(), catalogApi.get(), sharedPreferences.get(), isCustomerAuthorized.get(), favoritesCache.get())
    }
}
