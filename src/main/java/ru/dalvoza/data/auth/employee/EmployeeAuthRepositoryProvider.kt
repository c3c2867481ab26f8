/*
 * Dagger factory for EmployeeAuthRepository: it holds one Provider per constructor argument and,
 * on each get, pulls a value from every provider and builds a new repository, so nothing is cached
 * here. The arguments are passed by position, so their order must match the constructor's,
 * including the two separate ApplicationInfo providers.
 */
package ru.dalvoza.data.auth.employee

import app.config.remote.AuthApi
import app.config.remote.AuthHolder
import app.config.remote.CompanyHolder
import app.config.remote.NetworkConfig
import appinfo.ApplicationInfo
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.auth.RegionHolder
import ru.dalvoza.data.di.common.ForbiddenListenerRegistry
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.NetworkSettings

class EmployeeAuthRepositoryProvider(
    private val applicationInfo: Provider<ApplicationInfo>,
    private val authHolder: Provider<AuthHolder>,
    private val regionHolder: Provider<RegionHolder>,
    private val serverUrlHolder: Provider<NetworkConfig>,
    private val companyHolder: Provider<CompanyHolder>,
    private val network: Provider<Network>,
    private val authApi: Provider<AuthApi>,
    private val employeeAuthApi: Provider<EmployeeAuthApi>,
    private val networkSettings: Provider<NetworkSettings>,
    private val forbiddenSubscriber: Provider<ForbiddenListenerRegistry>,
    private val schedulers: Provider<RxSchedulers>,
    private val appInfo: Provider<ApplicationInfo>,
) : Factory<EmployeeAuthRepository> {

    /**
     * Each call yields a fresh instance; keeping a single repository is left to the component that
     * wraps this factory.
     */
    override fun get(): EmployeeAuthRepository = EmployeeAuthRepository(
        applicationInfo.get(), authHolder.get(), regionHolder.get(), serverUrlHolder.get(),
        companyHolder.get(), network.get(), authApi.get(), employeeAuthApi.get(),
        networkSettings.get(), forbiddenSubscriber.get(), schedulers.get(), appInfo.get(),
    )
}
