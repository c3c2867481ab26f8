/*
 * Dagger factory that builds a DeviceRegistrationRepositoryImpl from nine injected providers. The
 * providers are kept as given at construction and read only inside get(). Each get() call
 * therefore asks every provider for a value and constructs a new repository from those values. The
 * factory itself caches nothing.
 */
package registration

import android.content.Context
import appinfo.ApplicationInfo
import dagger.internal.Factory
import javax.inject.Provider
import app.platform.PlatformServicesProvider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.registration.DeviceRegistrationStorage
import ru.dalvoza.data.registration.FcmDevicesApi
import ru.dalvoza.data.storage.KeyValueStorage

class DeviceRegistrationRepositoryFactory(
    applicationInfo: Provider<ApplicationInfo>,
    context: Provider<Context>,
    network: Provider<Network>,
    deviceRegistrationApi: Provider<FcmDevicesApi>,
    deviceRegistrationStorage: Provider<DeviceRegistrationStorage>,
    schedulers: Provider<RxSchedulers>,
    dispatchers: Provider<CoroutineDispatchers>,
    platformServicesTypeSource: Provider<PlatformServicesProvider>,
    keyValueStorage: Provider<KeyValueStorage>,
) : Factory<DeviceRegistrationRepositoryImpl> {

    /**
     * Each field holds its provider unchanged as a public JVM field, and none is read before get()
     * is called.
     */
    @JvmField
    val applicationInfo: Provider<ApplicationInfo> = applicationInfo
    @JvmField
    val context: Provider<Context> = context
    @JvmField
    val network: Provider<Network> = network
    @JvmField
    val deviceRegistrationApi: Provider<FcmDevicesApi> = deviceRegistrationApi
    @JvmField
    val deviceRegistrationStorage: Provider<DeviceRegistrationStorage> = deviceRegistrationStorage
    @JvmField
    val schedulers: Provider<RxSchedulers> = schedulers
    @JvmField
    val dispatchers: Provider<CoroutineDispatchers> = dispatchers
    @JvmField
    val platformServicesTypeSource: Provider<PlatformServicesProvider> = platformServicesTypeSource
    @JvmField
    val keyValueStorage: Provider<KeyValueStorage> = keyValueStorage

    /**
     * Providers are queried in declaration order and their values are passed by name, so
     * reordering the Impl's parameters needs no change here; an exception from any provider aborts
     * the build.
     */
    override fun get(): DeviceRegistrationRepositoryImpl = DeviceRegistrationRepositoryImpl(
        applicationInfo = applicationInfo.get(),
        context = context.get(),
        network = network.get(),
        deviceRegistrationApi = deviceRegistrationApi.get(),
        deviceRegistrationStorage = deviceRegistrationStorage.get(),
        schedulers = schedulers.get(),
        dispatchers = dispatchers.get(),
        platformServicesTypeSource = platformServicesTypeSource.get(),
        keyValueStorage = keyValueStorage.get(),
    )

}
