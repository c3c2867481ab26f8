package deviceregistration

import ru.dalvoza.device.registration.domain.AdvertisingIdentifier

/**
 * Lists what device registration needs from its host, supplied as flows.
 */
interface DeviceRegistrationDependencies {

    val deviceRegistrationApi: yh.a_2
    val appIdFlow: yh.k_2<String>
    val appVersionFlow: yh.k_2<String>
    val registrationStatusFlow: yh.v_2<AdvertisingIdentifier>
}
