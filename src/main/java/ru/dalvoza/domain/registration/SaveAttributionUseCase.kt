/*
 * Passes one attribution unchanged to the data source's saveAttribution, synchronously.
 */
package ru.dalvoza.domain.registration

class SaveAttributionUseCase(val deviceRegistrationDataSource: DeviceRegistrationDataSource) {

    fun saveAttribution(params: Attribution) {
        deviceRegistrationDataSource.saveAttribution(params)
    }
}
