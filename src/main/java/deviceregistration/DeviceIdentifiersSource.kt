/*
 * Exposes the platform's device identifiers through Rx types.
 */
package deviceregistration

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import ru.dalvoza.device.registration.domain.AdvertisingIdentifier

/**
 * The identifiers that the platform's services give this device.
 */
interface DeviceIdentifiersSource {
    fun enableAnalytics(): Completable

    /**
     * Maybe, so each of these ids may complete empty when the platform has none.
     */
    fun applicationInstanceId(): Maybe<String>

    fun analyticsAppInstanceId(): Maybe<String>

    fun advertisingId(): Single<AdvertisingIdentifier>
}
