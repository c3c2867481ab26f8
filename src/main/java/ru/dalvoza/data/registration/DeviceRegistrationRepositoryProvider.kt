/*
 * Dagger factory that assembles a DeviceRegistrationRepository from nine injected providers. Each
 * get() call pulls a value from every provider and passes them on positionally, so each call
 * constructs a new repository instance. Whether the dependencies themselves are shared between
 * calls depends on how those providers are scoped.
 */
package ru.dalvoza.data.registration

import android.content.Context
import appinfo.ApplicationInfo
import javax.inject.Provider
import app.platform.PlatformServicesProvider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory

/**
 * DataSourceProvider is only an import alias of javax.inject.Provider, so every parameter has the
 * same Provider type and mixing the two names changes nothing at runtime.
 */
class DeviceRegistrationRepositoryProvider(
    applicationInfo: DataSourceProvider<ApplicationInfo>,
    context: DataSourceProvider<Context>,
    network: DataSourceProvider<Network>,
    deviceRegistrationApi: Provider<FcmDevicesApi>,
    deviceRegistrationStorage: Provider<DeviceRegistrationStorage>,
    schedulers: DataSourceProvider<RxSchedulers>,
    dispatchers: DataSourceProvider<CoroutineDispatchers>,
    platformServicesTypeSource: Provider<PlatformServicesProvider>,
    keyValueStorage: DataSourceProvider<KeyValueStorage>
) : Factory<DeviceRegistrationRepository> {

    private val applicationInfoProvider: Provider<ApplicationInfo> = applicationInfo
    private val contextProvider: Provider<Context> = context
    private val networkProvider: Provider<Network> = network
    private val apiProvider: Provider<FcmDevicesApi> = deviceRegistrationApi
    private val storageProvider: Provider<DeviceRegistrationStorage> = deviceRegistrationStorage
    private val schedulersProvider: Provider<RxSchedulers> = schedulers
    private val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers
    private val platformServicesTypeProvider: Provider<PlatformServicesProvider> = platformServicesTypeSource
    private val keyValueStorageProvider: Provider<KeyValueStorage> = keyValueStorage

    /**
     * Arguments are positional and must follow the repository constructor's parameter order;
     * providers are resolved here on each call, not when the factory is created.
     */
    override fun get(): DeviceRegistrationRepository =
        DeviceRegistrationRepository(
            applicationInfoProvider.get(),
            contextProvider.get(),
            networkProvider.get(),
            apiProvider.get(),
            storageProvider.get(),
            schedulersProvider.get(),
            dispatchersProvider.get(),
            platformServicesTypeProvider.get(),
            keyValueStorageProvider.get()
        )
}
