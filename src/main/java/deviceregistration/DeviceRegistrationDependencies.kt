/*
 * Declares the reactive sources device registration reads: a Completable, two Maybe<String> values
 * for app id and version, and a Single<AdvertisingIdentifier>.
 */
package deviceregistration

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import ru.dalvoza.device.registration.domain.AdvertisingIdentifier

interface DeviceRegistrationDependencies {

    val deviceRegistrationApi: Completable
    val appIdFlow: Maybe<String>
    val appVersionFlow: Maybe<String>
    val registrationStatusFlow: Single<AdvertisingIdentifier>
}
