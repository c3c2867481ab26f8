/*
 * One getter, whose result the analytics dependencies use as their device registration data
 * source.
 */
package tracking

import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

/** The device registration that the app's analytics uploads its events with. */
interface ApiServiceSource {
    fun getApiService(): DeviceRegistrationDataSource
}
