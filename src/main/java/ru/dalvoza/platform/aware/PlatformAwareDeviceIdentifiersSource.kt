/*
 * Forwards every device-identifier call to the implementation that the platform services provider
 * resolves, flatMapping the provider's Single into the matching call. The call therefore runs only
 * once that implementation is emitted. Each method asks the provider again, and a failure to
 * resolve reaches the caller in place of a result.
 */
package ru.dalvoza.platform.aware

import platformservices.PlatformServicesProvider
import ru.dalvoza.device.registration.domain.AdvertisingIdentifier
import deviceregistration.DeviceIdentifiersSource
import io.reactivex.Completable
import io.reactivex.Maybe as ReactiveValue
import io.reactivex.Single

class PlatformAwareDeviceIdentifiersSource(
    private val platformServicesProvider: PlatformServicesProvider,
) : DeviceIdentifiersSource {

    override fun enableAnalytics(): Completable = platformServicesProvider.deviceIdentifiersSource()
        .flatMapCompletable { it.enableAnalytics() }

    /**
     * ReactiveValue is RxJava's Maybe, so the caller may get an empty completion and no
     * identifier.
     */
    override fun applicationInstanceId(): ReactiveValue<String> = platformServicesProvider.deviceIdentifiersSource()
        .flatMapMaybe { it.applicationInstanceId() }

    override fun analyticsAppInstanceId(): ReactiveValue<String> = platformServicesProvider.deviceIdentifiersSource()
        .flatMapMaybe { it.analyticsAppInstanceId() }

    override fun advertisingId(): Single<AdvertisingIdentifier> = platformServicesProvider.deviceIdentifiersSource()
        .flatMap { it.advertisingId() }
}
