package registration

import android.content.Context
import application.ApplicationInfo
import datasource.EmployeeDeviceRegistrationDataSource
import app.platform.PlatformServicesProvider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.registration.DeviceRegistrationRepository
import ru.dalvoza.data.registration.DeviceRegistrationStorage
import ru.dalvoza.data.registration.FcmDevicesApi
import ru.dalvoza.data.storage.KeyValueStorage

/**
 * Adds no behaviour of its own. It only lets the shared repository also serve as an
 * EmployeeDeviceRegistrationDataSource.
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
), EmployeeDeviceRegistrationDataSource
