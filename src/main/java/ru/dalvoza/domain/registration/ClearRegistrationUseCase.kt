/*
 * Synchronously asks the data source to drop its pending attributions.
 */
package ru.dalvoza.domain.registration

class ClearRegistrationUseCase(val deviceRegistrationDataSource: DeviceRegistrationDataSource) {

    fun clearPendingAttributions() {
        deviceRegistrationDataSource.clearPendingAttributions()
    }
}
