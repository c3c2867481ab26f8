/*
 * Combines the shared DeviceRegistrationRepository with the EmployeeDeviceRegistrationDataSource
 * interface. Every constructor argument is forwarded unchanged and by name to the superclass. Both
 * interface methods are one-line delegations to inherited methods, so all state and behaviour live
 * in the superclass.
 */
package registration

import android.content.Context
import appinfo.ApplicationInfo
import employee.EmployeeDeviceRegistrationDataSource
import app.platform.PlatformServicesProvider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.registration.DeviceRegistrationRepository
import ru.dalvoza.data.registration.DeviceRegistrationStorage
import ru.dalvoza.data.registration.FcmDevicesApi
import ru.dalvoza.data.storage.KeyValueStorage

/**
 * Lets the shared repository also serve as an EmployeeDeviceRegistrationDataSource: unregistering
 * unbinds the device from the user on the server, the identifiers are the repository's.
 */
class DeviceRegistrationRepositoryImpl(
    applicationInfo: ApplicationInfo,
    context: Context,
    network: Network,
    deviceRegistrationApi: FcmDevicesApi,
    deviceRegistrationStorage: DeviceRegistrationStorage,
    schedulers: RxSchedulers,
    dispatchers: CoroutineDispatchers,
    platformServicesTypeSource: PlatformServicesProvider,
    keyValueStorage: KeyValueStorage,
) : DeviceRegistrationRepository(
    applicationInfo = applicationInfo,
    context = context,
    network = network,
    deviceRegistrationApi = deviceRegistrationApi,
    deviceRegistrationStorage = deviceRegistrationStorage,
    schedulers = schedulers,
    dispatchers = dispatchers,
    platformServicesTypeSource = platformServicesTypeSource,
    keyValueStorage = keyValueStorage,
), EmployeeDeviceRegistrationDataSource {
    /**
     * Returns exactly what unregisterUserNotifications returns, with no extra handling of its
     * outcome or errors.
     */
    override fun unregister() = unregisterUserNotifications()

    /**
     * Likewise passes through getDeviceRegistrationIdentifiers, so both interfaces see the same
     * identifiers.
     */
    override fun getDeviceIdentifiers() = getDeviceRegistrationIdentifiers()
}
