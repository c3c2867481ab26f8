/*
 * Dagger factory that builds a ProfileRepository from seven providers: dispatchers, network,
 * ProfileApi, favorites cache, shared preferences, JSON serializer and Rx schedulers. Each get
 * call asks every provider again and creates a new repository, and the argument order must match
 * the repository constructor.
 */
package ru.dalvoza.data.profile

import android.content.SharedPreferences
import dagger.internal.Factory
import dagger.internal.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.catalog.FavoritesCache
import ru.dalvoza.data.network.Network
import serialization.JsonSerializer

internal class ProfileRepositoryProvider(
    private val dispatchers: Provider<CoroutineDispatchers>,
    private val network: Provider<Network>,
    private val profileApi: Provider<ProfileApi>,
    private val favoritesCache: Provider<FavoritesCache>,
    private val sharedPreferences: Provider<SharedPreferences>,
    private val jsonSerializer: Provider<JsonSerializer>,
    private val schedulers: Provider<RxSchedulers>
) : Factory<ProfileRepository> {

    override fun get(): ProfileRepository {
        return ProfileRepository(
            dispatchers.get(),
            network.get(),
            profileApi.get(),
            favoritesCache.get(),
            sharedPreferences.get(),
            jsonSerializer.get(),
            schedulers.get())
    }
}
