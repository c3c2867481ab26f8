/*
 * Contract of the device registration store: Rx operations over the device id, its registration
 * and the ids bound to it.
 */
package employee

import io.reactivex.Completable
import io.reactivex.Single
import ru.dalvoza.domain.registration.DeviceRegistrationIdentifiers

/**
 * Registration of an employee's device for pushes.
 */
interface EmployeeDeviceRegistrationDataSource {
    val deviceId: String

    fun observeDeviceRegistration(): Single<String>

    /**
     * bindAppsFlyerId and bindPushToken take nullable values, so a missing id or token can be
     * passed as null.
     */
    fun bindAppsFlyerId(appsFlyerId: String?): Completable

    fun bindPushToken(pushToken: String?): Completable

    fun unregister(): Completable

    /** The device's registration id once it is known. */
    fun getRegistrationChanges(): Single<String>

    /** Drops the stored registration, so the next registration makes a new one. */
    fun clearRegistration(): Completable

    fun getDeviceIdentifiers(): Single<DeviceRegistrationIdentifiers>
}
