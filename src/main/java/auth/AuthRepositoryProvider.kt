/*
 * A Dagger factory that builds an AuthRepository from ten providers. Each provider is resolved
 * afresh on every get(), so the repository gets whatever instances those providers give at that
 * moment.
 */
package auth

import app.config.remote.AuthApi
import app.config.remote.AuthHolder
import app.config.remote.CompanyHolder
import app.config.remote.NetworkConfig
import appinfo.ApplicationInfo
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.auth.AuthRepository
import ru.dalvoza.data.auth.RegionHolder
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.NetworkSettings

/**
 * Builds the customer's AuthRepository from the domain component's providers, a new one on each
 * get() (the component keeps one through DoubleCheck).
 */
internal class AuthRepositoryProvider(
    private val applicationInfo: Provider<ApplicationInfo>,
    private val authHolder: Provider<AuthHolder>,
    private val regionHolder: Provider<RegionHolder>,
    private val serverUrlHolder: Provider<NetworkConfig>,
    private val companyHolder: Provider<CompanyHolder>,
    private val network: Provider<Network>,
    private val authApi: Provider<AuthApi>,
    private val networkSettings: Provider<NetworkSettings>,
    private val schedulers: Provider<RxSchedulers>,
    private val appInfo: Provider<ApplicationInfo>,
) : Factory<AuthRepository> {

    /**
     * The arguments must follow AuthRepository's constructor order exactly. applicationInfo and
     * appInfo are both ApplicationInfo providers and fill the first and last slots, so swapping
     * two providers of the same type would still compile but wire the wrong value. An exception
     * from any provider's get() comes out of this call.
     */
    override fun get(): AuthRepository = AuthRepository(
        applicationInfo.get(),
        authHolder.get(),
        regionHolder.get(),
        serverUrlHolder.get(),
        companyHolder.get(),
        network.get(),
        authApi.get(),
        networkSettings.get(),
        schedulers.get(),
        appInfo.get(),
    )
}
