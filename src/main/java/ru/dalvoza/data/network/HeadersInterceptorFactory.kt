/*
 * Dagger factory for HeadersInterceptor. It keeps one provider per dependency. On each get(), it
 * asks every provider for an instance and passes them to a new interceptor in constructor order.
 * Whether instances are shared between interceptors therefore depends on how each provider is
 * scoped.
 */
package ru.dalvoza.data.network

import appinfo.ApplicationInfo
import dagger.internal.Factory
import app.config.remote.AuthHolder
import app.config.remote.CompanyHolder
import javax.inject.Provider
import ru.dalvoza.data.auth.RegionHolder
import ru.dalvoza.data.registration.DeviceRegistrationStorage

class HeadersInterceptorFactory(
    networkSettings: Provider<NetworkSettings>,
    regionHolder: Provider<RegionHolder>,
    companyHolder: Provider<CompanyHolder>,
    authHolder: Provider<AuthHolder>,
    deviceRegistrationStorage: Provider<DeviceRegistrationStorage>,
    appInfo: Provider<ApplicationInfo>
) : Factory<HeadersInterceptor> {
    /**
     * get() reads only these provider fields, never the constructor parameters directly.
     */
    private val networkSettingsProvider: Provider<NetworkSettings> = networkSettings
    private val regionHolderProvider: Provider<RegionHolder> = regionHolder
    private val companyHolderProvider: Provider<CompanyHolder> = companyHolder
    private val authHolderProvider: Provider<AuthHolder> = authHolder
    private val deviceRegistrationStorageProvider: Provider<DeviceRegistrationStorage> =
        deviceRegistrationStorage
    private val appInfoProvider: Provider<ApplicationInfo> = appInfo



    override fun get() = HeadersInterceptor(
        networkSettingsProvider.get(),
        regionHolderProvider.get(),
        companyHolderProvider.get(),
        authHolderProvider.get(),
        deviceRegistrationStorageProvider.get(),
        appInfoProvider.get()
    )
}
